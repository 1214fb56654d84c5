// The scripts that the web interface's pages call.

// Opens the help page at the given topic (a section of help.html) in a window of its own.
function ShowHelp(topic)
{
    window.open("/help.html#" + topic, "M11Help", "width=520,height=420,resizable=yes,scrollbars=yes");
}

// Puts the settings of an action's form into its field Data before it is posted to
// /cfgeventaction, as name=value pairs separated by ';': Enabled=Yes or No, then each filled text
// field. An empty user to notify stands for all users (*ALL*).
function SetActionData(form)
{
    var data = "Enabled=" + (form.Enabled.checked ? "Yes" : "No");
    for (var i = 0; i < form.elements.length; i++)
    {
        var field = form.elements[i];
        if (field.type != "text")
            continue;
        var value = field.value;
        if (value == "" && field.name == "Notify")
            value = "*ALL*";
        if (value != "")
            data += ";" + field.name + "=" + value;
    }
    form.Data.value = data;
    return true;
}
