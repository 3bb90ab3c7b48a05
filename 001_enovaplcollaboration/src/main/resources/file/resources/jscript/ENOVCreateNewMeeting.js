// Opens the meeting page (stclient/ENOVCreateNewMeeting.html or ENOVJoinMeeting.html) in this window.
function createNewMeeting(url)
{
  window.location.href = url;
}
