/*
 * Performs one HTTP GET or POST on a background thread and reports it through a "jobdone" event
 * raised on the BA saved by _initialize, so _initialize must run first. The event passes this
 * object, and the handler reads _success, _errormessage and the stored body through _getstring or
 * _getinputstream; _release drops the body.
 */
package com.renvalor.horeca.posby;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class httpjob extends B4AClass.ImplB4AClass{
public boolean _success = false;
public String _errormessage = "";
byte[] _body = null;
_request _req = new _request();
public static class _request {
/**
 * Milliseconds, used for both the connect and the read timeout; 30000 is 30 seconds.
 */
int timeout = 30000;
public void setTimeout(int _ms) {
timeout = _ms;
}
}
public String  _initialize(BA _ba,String _name,Object _target) throws Exception{
ba = _ba;
return "";
}
public _request  _getrequest() throws Exception{
return _req;
}
public String  _download(String _link) throws Exception{
_send(_link,null);
return "";
}
public String  _poststring(String _link,String _text) throws Exception{
_send(_link,_text.getBytes("UTF8"));
return "";
}
void _send(String _link,byte[] _post) {
new Thread(() -> {
try {
HttpURLConnection _c = (HttpURLConnection) new URL(_link).openConnection();
_c.setConnectTimeout(_req.timeout);
_c.setReadTimeout(_req.timeout);
if (_post != null) {
_c.setDoOutput(true);
try (OutputStream _o = _c.getOutputStream()) { _o.write(_post); }
 }
// Integer division maps any status from 200 to 299 to 2, so 204 succeeds while 304 or 404 do not.
_success = _c.getResponseCode()/100 == 2;
if (_success) _body = _c.getInputStream().readAllBytes(); else _errormessage = _c.getResponseCode()+" "+_c.getResponseMessage();
_c.disconnect();
 } catch (Exception e) {
_success = false;
_errormessage = e.toString();
 }
// Raised after the try/catch, so the handler is called once per request whether it succeeded, got
// an error status or threw.
ba.raiseEventFromDifferentThread(this,null,0,"jobdone",false,new Object[]{this});
}).start();
}
public String  _getstring() throws Exception{
return new String(_body,"UTF8");
}
public File.InputStreamWrapper  _getinputstream() throws Exception{
return (File.InputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(new File.InputStreamWrapper(), new ByteArrayInputStream(_body));
}
public String  _release() throws Exception{
_body = null;
return "";
}
}
