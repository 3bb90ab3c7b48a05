// ENOV overloaded javascript functions: the Sametime windows are the stclient pages of the portal.

function stclientURL(page, params)
{
  return (STLinksClientURL || "/stclient") + "/" + page + (params ? "?" + params : "");
}

// Changes the user's status (Active, Away, Do not disturb).
function openStatusWindow()
{
  window.open(stclientURL("ChangeStatus.html"), "ENOVChangeStatus", "width=380,height=330,resizable=yes");
}

// People in the place.
function openPlaceWin(placeId, title)
{
  window.open(stclientURL("chatWindow.html", "winType=PLACE&placeId=" + encodeURIComponent(placeId)),
              "ENOVPlace", "width=" + WIN_PLACE_W + ",height=" + WIN_PLACE_H + ",resizable=yes");
}

// The place's chat: an n-way chat whose id is the place id.
function openPlaceChat(placeId, title)
{
  window.open(stclientURL("chatWindow.html", "winType=NWAY&chatId=" + encodeURIComponent(placeId) + "&urlMain=" + encodeURIComponent(STLinksURL)),
              "ENOVPlaceChat", "width=" + WIN_PCHAT_W + ",height=" + WIN_PCHAT_H + ",resizable=yes");
}
