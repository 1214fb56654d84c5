#!/bin/sh
# Stand-in for the operating system's command that sends a message to the logged-in users. The
# agent's message broadcaster runs it (setting MessageBroadcaster BroadcastCommand in
# conf/defaults.txt) as:  broadcast.sh MESSAGE [USER]   (no USER: all users)
# Instead of writing to the users' terminals it appends one line a message, time, recipient
# (*ALL* for all users) and message separated by tabs, to the file $M11_BROADCAST_FILE, by
# default broadcast.txt beside this script.
file=${M11_BROADCAST_FILE:-$(dirname "$0")/broadcast.txt}
printf '%s\t%s\t%s\n' "$(date '+%Y-%m-%d %H:%M:%S')" "${2-*ALL*}" "$1" >> "$file"
