/* Stand-in for the outside DHTML menu script (which can't be had) that the cumulative model's menus are written for:
   each addmenu(menu=[name, 21 settings, then items of five: label, "link target=frame;..." or "show-menu=name ...", ...])
   is written at once as a list of links, whose id is the menu's name; a show-menu item links to that list, a "#" item is
   its label alone. */
function addmenu()
{
    var sHtml = "<ul id=\"" + menu[0] + "\">";
    for (var i = 22; i + 1 < menu.length; i += 5)
    {
        var asLink = String(menu[i + 1]).split(" target=");
        var sHref = asLink[0].indexOf("show-menu=") == 0 ? "#" + asLink[0].substring(10) : asLink[0];
        var sTarget = asLink.length > 1 && sHref.charAt(0) != "#" ? " target=\"" + asLink[1].split(";")[0] + "\"" : "";
        sHtml += "<li>" + (sHref == "#" ? menu[i] : "<a href=\"" + sHref + "\"" + sTarget + ">" + menu[i] + "</a>") + "</li>";
    }
    document.write(sHtml + "</ul>");
}
