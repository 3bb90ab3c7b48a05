// Stand-in for outside code: the Sametime links browser toolkit.
// No applet runs here, so nobody's online state is known: live names show their text and a "status unknown" mark.

var STLinksURL = "";
var STLinksLanguage = "";
var STLinksClientURL = "";
var STLinksNSCodeBase = "";

var ll_is = { ie: typeof navigator != "undefined" && /MSIE|Trident/.test(navigator.userAgent) };

function setSTLinksURL(url, language, clientURL)
{
  STLinksURL = url;
  STLinksLanguage = language;
  STLinksClientURL = clientURL;
}

function setSTLinksNSCodeBase(codeBase)
{
  STLinksNSCodeBase = codeBase;
}

function writeSTLinksApplet(userId, token, resolve)
{
  document.write("<!-- STLinks applet not started: no Sametime server -->");
}

function stlinksEscape(text)
{
  return String(text).replace(/&/g, "&amp;").replace(/</g, "&lt;").replace(/>/g, "&gt;").replace(/"/g, "&quot;").replace(/'/g, "&#39;");
}

// options: "icon:yes;text:no;iconSpace:3;" (keys in any case)
function writeSametimeLink(userName, displayName, resolve, options)
{
  var opts = {};
  var parts = String(options || "").split(";");
  for (var i = 0; i < parts.length; i++)
  {
    var at = parts[i].indexOf(":");
    if (at > 0) opts[parts[i].substring(0, at).toLowerCase()] = parts[i].substring(at + 1);
  }
  var tip = stlinksEscape(userName) + ": status unknown";
  var html = "<span class=\"stlink\" title=\"" + tip + "\">";
  if (opts.icon != "no")
    html += "<span class=\"stlinkIcon\" style=\"margin-right:" + (parseInt(opts.iconspace, 10) || 0) + "px\">&#9675;</span>";
  if (opts.text != "no")
    html += stlinksEscape(displayName);
  document.write(html + "</span>");
}

function writePlaceCounter(placeId, title)
{
  document.write("<span class=\"stlinkPlaceCounter\" title=\"" + stlinksEscape(title) + ": count unknown\">?</span>");
}

// Names that travel in the stclient addresses carry %uXXXX escapes.
function unicodeUnescape(text)
{
  return String(text).replace(/%u([0-9a-fA-F]{4})/g, function(all, hex) { return String.fromCharCode(parseInt(hex, 16)); });
}
