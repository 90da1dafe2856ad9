/*
 * Finds servers on the local network by UDP broadcast and lets the user pick one.
 * `_startdiscovery` clears the list, sends a "Posby;<own Wi-Fi IP>" packet to the first broadcast
 * address it finds, starts a 500 ms timer, then yields in a loop while `_discovering` is true.
 * Replies that arrive on the same port go to `_autodiscover_packetarrived`, which keeps one entry
 * per address in `_serverlist`. The timer tick hides the progress dialog, shows the found servers,
 * stores the chosen address and clears `_discovering`, which lets `_startdiscovery` return that
 * address, or "" if nothing was chosen. `_initialize` must run first so the socket, timer and list
 * exist.
 */
package com.renvalor.horeca.posby;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class broadcastcls extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	/**
	 * The sub lookup table is static, so it is loaded by the first instance and then shared by all
	 * later ones.
	 */
	private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.renvalor.horeca.posby.broadcastcls");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Runs `_class_globals` on every initialize, so all discovery fields are reset to their
        // defaults before `_initialize` sets up the socket and timer.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", broadcastcls.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Used both as the local listening port and as the destination port of the broadcast, so every
 * peer must use the same number.
 */
public int _discoveryport = 0;
public anywheresoftware.b4a.objects.SocketWrapper.UDPSocket _udpsocket = null;
public anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _serversocket = null;
public anywheresoftware.b4a.objects.Timer _broadcasttimer = null;
/**
 * Counts timer ticks since the last `_startdiscovery`, which resets it to 0.
 */
public int _retrycount = 0;
/**
 * Holds one `_serverstru` per distinct server address, in arrival order; the picker's index maps
 * straight back into it.
 */
public anywheresoftware.b4a.objects.collections.List _serverlist = null;
/**
 * Loop flag for `_startdiscovery`; only the timer tick sets it back to false.
 */
public boolean _discovering = false;
public String _selectedaddress = "";
public com.renvalor.horeca.posby.main _main = null;
public com.renvalor.horeca.posby.stripefrm _stripefrm = null;
public com.renvalor.horeca.posby.toolsfrm _toolsfrm = null;
public com.renvalor.horeca.posby.vb _vb = null;
public com.renvalor.horeca.posby.settings _settings = null;
public com.renvalor.horeca.posby.setupfrm _setupfrm = null;
public com.renvalor.horeca.posby.comandaform _comandaform = null;
public com.renvalor.horeca.posby.starter _starter = null;
public com.renvalor.horeca.posby.menucombinatofrm _menucombinatofrm = null;
public com.renvalor.horeca.posby.data _data = null;
public com.renvalor.horeca.posby.app _app = null;
public com.renvalor.horeca.posby.callerservice _callerservice = null;
public com.renvalor.horeca.posby.autoregfrm _autoregfrm = null;
public com.renvalor.horeca.posby.autoregistrazione _autoregistrazione = null;
public com.renvalor.horeca.posby.clienticamerafrm _clienticamerafrm = null;
public com.renvalor.horeca.posby.copertifrm _copertifrm = null;
public com.renvalor.horeca.posby.divisionefrm _divisionefrm = null;
public com.renvalor.horeca.posby.elencotavolifrm _elencotavolifrm = null;
public com.renvalor.horeca.posby.inputalfabeticofrm _inputalfabeticofrm = null;
public com.renvalor.horeca.posby.inputnumericofrm _inputnumericofrm = null;
public com.renvalor.horeca.posby.messaggifrm _messaggifrm = null;
public com.renvalor.horeca.posby.modrigafrm _modrigafrm = null;
public com.renvalor.horeca.posby.myinputmod _myinputmod = null;
public com.renvalor.horeca.posby.operatorifrm _operatorifrm = null;
public com.renvalor.horeca.posby.ricercafrm _ricercafrm = null;
public com.renvalor.horeca.posby.salvamod _salvamod = null;
public com.renvalor.horeca.posby.style _style = null;
public com.renvalor.horeca.posby.httputils2service _httputils2service = null;
/**
 * Fields are split on ";": field 0 must be "Posby", field 1 is the address and field 2 the name.
 */
public String  _autodiscover_packetarrived(anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket _packet) throws Exception{
try {
// Decodes only the received part of the packet buffer, from the offset for the given length.
final String _smessaggio = anywheresoftware.b4a.keywords.Common.BytesToString(_packet.getData(),_packet.getOffset(),_packet.getLength(),"UTF8");
// a reply has the form "Posby;address;name"
if ((_smessaggio.indexOf(";")>-1)) { 
String[] _sviewvett = __c.Regex.Split(";",_smessaggio);
if ((_sviewvett[(int) (0)].equals("Posby"))) { 
// Any exception, including a "Posby" message with fewer than three fields failing at index 2
// before `Add`, is stored via `setLastException` and the packet is dropped.
_serverstru _strudaricercare = new _serverstru();
// stays true while the address is not yet in the list
boolean _bnuovo = anywheresoftware.b4a.keywords.Common.True;
{
final int limit21 = (int) (_serverlist.getSize()-1);
// Linear search by address; a repeated reply from the same server leaves the list unchanged.
for (int _i = 0; _i <= limit21; _i++) {
_strudaricercare = (_serverstru)(_serverlist.Get(_i));
if ((_strudaricercare.Indirizzo).equals(_sviewvett[(int) (1)])) { 
_bnuovo = __c.False;
if (true) break;
 };
 }
};
if (_bnuovo) { 
final _serverstru _struaggiungibile = new _serverstru();
_struaggiungibile.Indirizzo = _sviewvett[(int) (1)];
_struaggiungibile.Nome = _sviewvett[(int) (2)];
_struaggiungibile.Tipo = _sviewvett[(int) (0)];
_serverlist.Add((Object)(_struaggiungibile));
__c.LogImpl("330212118",_smessaggio,0);
 };
if (true) return "";
 };
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
 };
return "";
}
public void  _broadcasttimer_tick() throws Exception{
// Each tick starts a new resumable run, because the sub suspends while the picker dialog is open.
ResumableSub_BroadcastTimer_Tick rsub = new ResumableSub_BroadcastTimer_Tick(this);
rsub.resume(ba, null);
}
public static class ResumableSub_BroadcastTimer_Tick extends BA.ResumableSub {
public ResumableSub_BroadcastTimer_Tick(com.renvalor.horeca.posby.broadcastcls parent) {
this.parent = parent;
}
/**
 * These fields keep the sub's local variables alive across the suspension at `InputListAsync`.
 */
int limit10;
int step10;
com.renvalor.horeca.posby.broadcastcls parent;
com.renvalor.horeca.posby.broadcastcls._serverstru _serverstemp = null;
anywheresoftware.b4a.objects.collections.List _ltemp = null;
int _i = 0;
int _stileselezionato = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//if: 1
this.state = 1;
// The timer is stopped first so no second tick can start while the dialog is waiting.
parent._broadcasttimer.setEnabled(parent.__c.False);
parent._retrycount = (int) (parent._retrycount+1);
if (true) break;

case 1:
//if
this.state = 18;
// Since `_startdiscovery` resets the counter to 0, the first tick raises it to 1 and already takes
// this branch and ends the discovery.
if (parent._retrycount>=1) { 
this.state = 3;
}else {
this.state = 17;
}if (true) break;

case 3:
//C
this.state = 4;
parent.__c.ProgressDialogHide();
if (true) break;

case 4:
//if
this.state = 15;
// With an empty list, control jumps to case 15, so `_discovering` is cleared and
// `_selectedaddress` stays "".
if (parent._serverlist.getSize()>0) { 
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 7;
_serverstemp = new com.renvalor.horeca.posby.broadcastcls._serverstru();
_ltemp = new anywheresoftware.b4a.objects.collections.List();
_ltemp.Initialize();
_i = 0;
if (true) break;

case 7:
//for
this.state = 10;
step10 = 1;
limit10 = (int) (parent._serverlist.getSize()-1);
_i = (int) (0) ;
this.state = 19;
if (true) break;

case 19:
//C
this.state = 10;
// Generic for-loop test: with step 1 and three servers, `limit10` is 2 and indices 0, 1 and 2
// reach case 9 before control moves to case 10.
if ((step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10)) this.state = 9;
if (true) break;

case 20:
//C
this.state = 19;
_i = ((int)(0 + _i + step10)) ;
if (true) break;

case 9:
//C
this.state = 20;
_serverstemp = (com.renvalor.horeca.posby.broadcastcls._serverstru)(parent._serverlist.Get(_i));
// Each entry is three lines, name, address and type, built in list order so item k is
// `_serverlist` entry k.
_ltemp.Add((Object)(_serverstemp.Nome+parent.__c.CRLF+_serverstemp.Indirizzo+parent.__c.CRLF+_serverstemp.Tipo));
 if (true) break;

case 10:
//C
this.state = 11;
// let the user pick one of the servers found
parent.__c.InputListAsync(_ltemp,"Server Trovati",(int) (-1),ba,parent.__c.True);
// Suspends this run; `resume` is called again with the dialog's result in `result[0]`, landing in
// case 21.
parent.__c.WaitFor("inputlist_result", ba, this, null);
this.state = 21;
return;
case 21:
//C
this.state = 11;
_stileselezionato = (Integer) result[0];
if (true) break;

case 11:
//if
this.state = 14;
// Any negative result means no item was picked, and `_selectedaddress` stays empty.
if (_stileselezionato>-1) { 
this.state = 13;
}if (true) break;

case 13:
//C
this.state = 14;
_serverstemp = (com.renvalor.horeca.posby.broadcastcls._serverstru)(parent._serverlist.Get(_stileselezionato));
parent._selectedaddress = _serverstemp.Indirizzo;
if (true) break;

case 14:
//C
this.state = 15;
 if (true) break;

case 15:
//C
this.state = 18;
// Clearing the flag ends the wait loop in `_startdiscovery`, which then returns
// `_selectedaddress`.
parent._discovering = parent.__c.False;
 if (true) break;

case 17:
//C
this.state = 18;
// Re-arms the timer for another tick while the counter is still below 1.
parent._broadcasttimer.setEnabled(parent.__c.True);
 if (true) break;

case 18:
//C
this.state = -1;
if (true) break;

            }
        }
    }
}
public String  _class_globals() throws Exception{
_discoveryport = (int) (54350);
// Sockets, timer and list are new, uninitialized objects here; `_initialize` sets them up
// afterwards.
_udpsocket = new anywheresoftware.b4a.objects.SocketWrapper.UDPSocket();
_serversocket = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
_broadcasttimer = new anywheresoftware.b4a.objects.Timer();
_retrycount = 0;
_serverlist = new anywheresoftware.b4a.objects.collections.List();
_discovering = __c.False;
_selectedaddress = "";
return "";
}
public String  _getbroadcastaddress() throws Exception{
anywheresoftware.b4j.object.JavaObject _ni = null;
anywheresoftware.b4a.objects.collections.List _interfaceaddresses = null;
anywheresoftware.b4j.object.JavaObject _nid = null;
Object _b = null;
int _i = 0;
_ni = new anywheresoftware.b4j.object.JavaObject();
final anywheresoftware.b4j.object.JavaObject _interfaces = new anywheresoftware.b4j.object.JavaObject();
// Walks every network interface, skips loopback ones and returns the first non-null broadcast
// address of any interface address.
_interfaces.setObject(_ni.InitializeStatic("java.net.NetworkInterface").RunMethod("getNetworkInterfaces",(Object[]) __c.Null));
while (BA.ObjectToBoolean(_interfaces.RunMethod("hasMoreElements",(Object[]) __c.Null))) {
_ni = new anywheresoftware.b4j.object.JavaObject();
_ni.setObject(_interfaces.RunMethod("nextElement",(Object[]) __c.Null));
if (_ni.RunMethod("isLoopback",(Object[]) __c.Null).equals((Object)(__c.False))) { 
_interfaceaddresses = new anywheresoftware.b4a.objects.collections.List();
_interfaceaddresses.setObject((java.util.List<Object>)(_ni.RunMethod("getInterfaceAddresses",(Object[]) __c.Null)));
_nid = new anywheresoftware.b4j.object.JavaObject();
{
final int limit32 = (int) (_interfaceaddresses.getSize()-1);
for (_i = 0; _i <= limit32; _i++) {
_nid.setObject(_interfaceaddresses.Get(_i));
_b = _nid.RunMethod("getBroadcast",(Object[]) __c.Null);
if (_b!= null) { 
// InetAddress text starts with "/"
if (true) return BA.ObjectToString(_b).substring(1);
 };
 }
};
 };
 }
;
// No interface with a broadcast address gives "", and `_senddiscoverypacket` then sends nothing.
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
if (__c.Not(_udpsocket.IsInitialized())) { 
// Binds to the discovery port with an 8192-byte receive buffer; received packets raise the
// "autodiscover" event.
_udpsocket.Initialize(ba,"autodiscover",_discoveryport,(int) (0x2000));};
if (__c.Not(_broadcasttimer.IsInitialized())) { 
_broadcasttimer.Initialize(ba,"BroadcastTimer",(long) (500));};
_broadcasttimer.setEnabled(__c.False);
// Clearing the flag here means a `_startdiscovery` wait loop can only run after a fresh start.
_serverlist.Initialize();
_discovering = __c.False;
return "";
}
public void  _inputlist_result(int _sitem) throws Exception{
}
public String  _senddiscoverypacket() throws Exception{
anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket _packetsend = null;
String _broadcastaddress = "";
_broadcastaddress = _getbroadcastaddress();
// Without a broadcast address no packet is sent, but the timer still ticks once and ends the
// discovery with an empty list.
if ((_broadcastaddress).equals("") == false) { 
_packetsend = new anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket();
// The request carries this device's own Wi-Fi IP after the "Posby;" prefix, as UTF-8 bytes.
_packetsend.Initialize(("Posby;"+_serversocket.GetMyWifiIP()).getBytes("UTF8"),_broadcastaddress,_discoveryport);
_udpsocket.Send(_packetsend);
 };
return "";
}
public Common.ResumableSubWrapper  _startdiscovery() throws Exception{
ResumableSub_StartDiscovery rsub = new ResumableSub_StartDiscovery(this);
rsub.resume(ba, null);
// The wrapper lets the caller wait for completion; the value it receives is the one passed to
// `ReturnFromResumableSub`.
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_StartDiscovery extends BA.ResumableSub {
public ResumableSub_StartDiscovery(com.renvalor.horeca.posby.broadcastcls parent) {
this.parent = parent;
}
com.renvalor.horeca.posby.broadcastcls parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
//C
this.state = 1;
// State is reset before sending so replies from an earlier run are not mixed in.
parent._selectedaddress = "";
parent._discovering = parent.__c.True;
parent._serverlist.Clear();
parent._retrycount = (int) (0);
parent._senddiscoverypacket();
parent._broadcasttimer.setEnabled(parent.__c.True);
if (true) break;

case 1:
//do while
this.state = 4;
if (parent._discovering) {
this.state = 3;
}
if (true) break;

case 3:
//C
this.state = 1;
// yield until the timer tick ends the discovery
parent.__c.Sleep(parent.getActivityBA(),this,(int) (0));
// `Sleep(0)` hands control back to the message loop, letting incoming packets and the timer event
// run between checks.
this.state = 5;
return;
case 5:
//C
this.state = 1;
 if (true) break;

case 4:
//C
this.state = -1;
parent.__c.ReturnFromResumableSub(this,parent._selectedaddress);
return;

            }
        }
    }
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Only records the sender and reports that no sub is handled by this delegator.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * One discovered server: `Tipo` holds the reply's first field, `Indirizzo` its address and `Nome`
 * its name.
 */
public static class _serverstru{
public boolean IsInitialized;
public String Nome;
public String Indirizzo;
public String Tipo;
public void Initialize() {
IsInitialized = true;
Nome = "";
Indirizzo = "";
Tipo = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
}
