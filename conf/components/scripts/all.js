// The scripts that the web interface's pages call.

// Opens the help page at the given topic (a section of help.html) in a window of its own.
function ShowHelp(topic)
{
    window.open("/help.html#" + topic, "M11Help", "width=520,height=420,resizable=yes,scrollbars=yes");
}
