#!/bin/sh
# Stand-in for the operating system's shutdown command: it shuts nothing down. It appends one line,
# the time and the arguments it was called with, to shutdown.record beside this script.
# The OS shutdownerlet runs it when conf/defaults.txt names it; by hand: stubs/shutdown.sh -h now
theRecord="$(dirname "$0")/shutdown.record"
echo "$(date '+%Y-%m-%d %H:%M:%S') $*" >> "$theRecord"
echo "Shutdown called with: $* (recorded in $theRecord)"
