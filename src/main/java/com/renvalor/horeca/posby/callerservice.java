/*
 * An Android service keeps a UDP polling link to a configured server and turns incoming replies
 * into stored messages. When it starts with caller mode on, it takes a partial wake lock, starts a
 * poll timer and runs in the foreground with a notification. Each timer tick sends a "$Manda" or
 * "$PING" packet carrying the device's MAC and IP. Incoming packets either answer pings or are
 * parsed into the shared message list, acknowledged and shown on the message screen. Lifecycle
 * callbacks go through processBA, which raises service_create, service_start and service_destroy
 * by name. Static fields hold the socket, timer and keep-alive flag that all handlers share.
 */
package com.renvalor.horeca.posby;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class callerservice extends  android.app.Service{
	/**
	 * Forwards any broadcast to this service, wrapping the received intent in an extra so the
	 * start handling can read it.
	 */
	public static class callerservice_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (callerservice) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, callerservice.class);
			// A null broadcast intent still starts the service, only without the wrapped extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static handlers dereference it, so they only
     * work while a service instance exists.
     */
    static callerservice mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return callerservice.class;
	}

	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // Process-wide setup runs only on the first creation; later recreations reuse processBA
        // and the subs already loaded into it.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.renvalor.horeca.posby", "com.renvalor.horeca.posby.callerservice");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Reflectively calls initializeProcessGlobals on the package's main class; any
                // failure aborts creation with a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills htSubs, the method table that handleStart searches for service_start.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;

        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.renvalor.horeca.posby.callerservice", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        // When this returns false nothing is raised here; the runnable passed to addWaitForLayout
        // in onStartCommand raises service_create before handleStart instead.
        if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
				
		}
        else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (callerservice) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
		processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy callback delegates with zero flags and start id.
		onStartCommand(intent, 0, 0);
	}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
		// If StarterHelper accepts the runnable, handleStart runs through it. Otherwise create and
		// start are queued until layout, and the wait is removed once they have run.
		if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			public void run() {
                handleStart(intent);
            }
        }))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (callerservice) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_STICKY asks Android to recreate the service after the system kills it.
		return android.app.Service.START_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (callerservice) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The intent wrapper is passed only when the loaded handler declares parameters;
    		// _service_start takes one.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
        BA.LogInfo("** Service (callerservice) Destroy **");
	    processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}public static anywheresoftware.b4a.objects.SocketWrapper.UDPSocket _udpsocket = null;
/**
 * Every outgoing packet goes to this port on settings.serverAddress; replies are expected on
 * _localport.
 */
public static int _remoteport = 0;
public static int _localport = 0;
/**
 * Read on every tick to set the timer interval. It is set to 5 after new messages arrive and to 10
 * after a "$ChiSei;" or "$NOP;" reply, so a change takes effect after the next tick.
 */
public static double _pollintervalseconds = 0;
public static anywheresoftware.b4a.objects.Timer _polltimer = null;
/**
 * Stops repeated service starts from locking again and re-arming the timer; it is cleared on
 * destroy.
 */
public static boolean _keepaliveactive = false;
public static anywheresoftware.b4a.objects.NotificationWrapper _notification = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public main _main = null;
public stripefrm _stripefrm = null;
public toolsfrm _toolsfrm = null;
public vb _vb = null;
public settings _settings = null;
public setupfrm _setupfrm = null;
public comandaform _comandaform = null;
public starter _starter = null;
public menucombinatofrm _menucombinatofrm = null;
public data _data = null;
public app _app = null;
public autoregfrm _autoregfrm = null;
public autoregistrazione _autoregistrazione = null;
public clienticamerafrm _clienticamerafrm = null;
public copertifrm _copertifrm = null;
public divisionefrm _divisionefrm = null;
public elencotavolifrm _elencotavolifrm = null;
public inputalfabeticofrm _inputalfabeticofrm = null;
public inputnumericofrm _inputnumericofrm = null;
public messaggifrm _messaggifrm = null;
public modrigafrm _modrigafrm = null;
public myinputmod _myinputmod = null;
public operatorifrm _operatorifrm = null;
public ricercafrm _ricercafrm = null;
public salvamod _salvamod = null;
public style _style = null;
public httputils2service _httputils2service = null;
/**
 * Stops foreground mode and restarts it with id 1, swapping in the idle notification text without
 * sound and with auto-cancel.
 */
public static String  _clearnotification() throws Exception{
mostCurrent._service.StopForeground((int) (1));
mostCurrent._service.StartForeground((int) (1),(android.app.Notification)(_createnotification("In Attesa di Messaggi...",anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True).getObject()));
return "";
}
public static anywheresoftware.b4a.objects.NotificationWrapper  _createnotification(String _text,boolean _sound,boolean _autocancel) throws Exception{
// the shared notification field is replaced on every call
_notification = new anywheresoftware.b4a.objects.NotificationWrapper();
_notification.Initialize2(4);
_notification.setSound(_sound);
_notification.setIcon("icon");
_notification.setAutoCancel(_autocancel);
// The title comes from the app config field; only the body text varies per call.
_notification.SetInfoNew(processBA,BA.ObjectToCharSequence(mostCurrent._app._cfg_txt_a),BA.ObjectToCharSequence(_text),anywheresoftware.b4a.keywords.Common.Null);
return _notification;
}
/**
 * Sets the defaults: send to port 54334, listen on 54335, poll every 5 seconds, keep-alive off.
 */
public static String  _process_globals() throws Exception{
_udpsocket = new anywheresoftware.b4a.objects.SocketWrapper.UDPSocket();
_remoteport = (int) (54334);
_localport = (int) (54335);
_pollintervalseconds = 5;
_polltimer = new anywheresoftware.b4a.objects.Timer();
_keepaliveactive = anywheresoftware.b4a.keywords.Common.False;
_notification = new anywheresoftware.b4a.objects.NotificationWrapper();
return "";
}
public static String  _service_create() throws Exception{
mostCurrent._service.AutomaticForegroundMode = 3;
return "";
}
public static String  _service_destroy() throws Exception{
// When the app is paused, the timer, wake lock and keep-alive are released. Otherwise the service
// is restarted by name. Both paths clear the flag so the next start re-arms.
if (mostCurrent._app._ispaused==anywheresoftware.b4a.keywords.Common.True) { 
_polltimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._starter._wakestate.ReleasePartialLock();
mostCurrent._starter._wakestate.ReleaseKeepAlive();
_keepaliveactive = anywheresoftware.b4a.keywords.Common.False;
 }else {
// restart the service while the app is still running
_keepaliveactive = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.StartService(processBA,"CallerService");
 };
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
try {
// Arms the timer, lock and foreground notification only once while caller mode is 1.
if (mostCurrent._settings.useCaller==1 && !_keepaliveactive) { 
mostCurrent._starter._wakestate.PartialLock(processBA);
// the first tick fires quickly; the tick handler sets the real poll interval
if (!_polltimer.IsInitialized()) { 
// The "TimerCall" prefix routes ticks to _timercall_tick. Initialize runs only once, so later
// starts keep whatever interval the ticks set.
_polltimer.Initialize(processBA,"TimerCall",100L);
 };
_polltimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_keepaliveactive = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._service.StartForeground((int) (1),(android.app.Notification)(_createnotification("In Attesa di Messaggi...",anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True).getObject()));
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
// Any failure is swallowed after its message is logged.
anywheresoftware.b4a.keywords.Common.LogImpl("328049421",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0); };
return "";
}
/**
 * Each ';'-separated record is split on ':' into message, station, bubble, sound, time and UID.
 * Numbers are parsed as double and truncated. A record with fewer than six fields or a non-numeric
 * value throws and is skipped, and extra fields are ignored. Example:
 * "A:P1:1:0:100:7;B:P2:0:1:200:8" with UID 7 already stored adds only B and returns 1.
 */
public static int  _parsemessages(String _messaggi) throws Exception{
int _nuovi = 0;
String[] _sarray = null;
data._messaggitype _msg = null;
data._messaggitype _messaggitipo = null;
String[] _t = null;
int _i = 0;
boolean _ok = false;
int _j = 0;
_sarray = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_messaggi);
{
final int lastI = (int) (_sarray.length-1);
for (_i = (int) (0) ; _i <= lastI; _i++) {
try { _t = anywheresoftware.b4a.keywords.Common.Regex.Split(":",_sarray[_i]);
_msg = new data._messaggitype();
_msg.Messaggio /*String*/  = _t[(int) (0)];
_msg.Postazione /*String*/  = _t[(int) (1)];
_msg.Fumetto /*int*/  = (int) (Double.parseDouble(_t[(int) (2)]));
_msg.Suono /*int*/  = (int) (Double.parseDouble(_t[(int) (3)]));
_msg.Orario /*long*/  = (long) (Double.parseDouble(_t[(int) (4)]));
_msg.UID /*long*/  = (long) (Double.parseDouble(_t[(int) (5)]));
// a message whose UID is already stored is skipped
_ok = anywheresoftware.b4a.keywords.Common.True;
{
// The scan covers records added earlier in the same batch, so a UID repeated within one packet is
// stored once.
final int lastJ = (int) (mostCurrent._data._messaggi.getSize()-1);
for (_j = (int) (0) ; _j <= lastJ; _j++) {
_messaggitipo = (data._messaggitype)(mostCurrent._data._messaggi.Get(_j));
if (_messaggitipo.UID /*long*/ ==_msg.UID /*long*/ ) { 
_ok = anywheresoftware.b4a.keywords.Common.False;
break;}
 };
 };
if (_ok==anywheresoftware.b4a.keywords.Common.True) { 
_nuovi = (int) (_nuovi+1);
mostCurrent._data._messaggi.Add((Object)(_msg));
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e); };
 };
 };
return _nuovi;
}
/**
 * The timer is disabled for the whole tick and re-enabled at the end. The first 100 ms tick
 * switches to the poll interval, for example 5 seconds becomes 5000 ms.
 */
public static String  _timercall_tick() throws Exception{
String _m = "";
anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket _packet = null;
_polltimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_polltimer.setInterval((long) (_pollintervalseconds*1000));
// The sound is loaded and played on every tick, even in demo mode or with caller mode off.
mostCurrent._app._mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Mutex.wav");
mostCurrent._app._mp.Play();
// Demo mode or caller mode 0 sends nothing, but the timer still re-arms.
if (mostCurrent._settings.demoMode==0) { 
if (mostCurrent._settings.useCaller==0) { 
 }else {
// Without Wi-Fi a tick only starts the network; sending waits for a later tick.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._app._network.isWifiConnected())) { 
mostCurrent._app._network.startNetwork();
 }else {
if (anywheresoftware.b4a.keywords.Common.Not(_udpsocket.IsInitialized())) { 
// A 4096-byte receive buffer; incoming packets are handled by _udpin_packetarrived.
_udpsocket.Initialize(processBA,"UDPIN",_localport,(int) (1024*4));
 };
_packet = new anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket();
// "$Manda" only in the listed states, otherwise a plain "$PING"
if ((mostCurrent._app._mp_stato==0 || mostCurrent._app._mp_stato==-98765) && (mostCurrent._app._chargelev==1 || mostCurrent._app._chargelev==11)) { 
_m = "$Manda:"+mostCurrent._app._network.getStoredMacAddress()+":"+mostCurrent._app._network.getIpAddress();
 }else {
_m = "$PING:"+mostCurrent._app._network.getStoredMacAddress()+":"+mostCurrent._app._network.getIpAddress();
 };
anywheresoftware.b4a.keywords.Common.LogImpl("328114964",_m,0);
_packet.Initialize(_m.getBytes("UTF8"),mostCurrent._settings.serverAddress,_remoteport);
_udpsocket.Send(_packet);
 };
 };
 };
_polltimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _udpin_packetarrived(anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket _packet) throws Exception{
String _m = "";
String _n = "";
anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket _p = null;
// Only the valid slice of the packet buffer, from its offset for its length, is decoded as UTF-8.
_m = anywheresoftware.b4a.keywords.Common.BytesToString(_packet.getData(),_packet.getOffset(),_packet.getLength(),"UTF8");
anywheresoftware.b4a.keywords.Common.LogImpl("328377090",_m,0);
// A "$PING" anywhere in the text gets a "$CIAO" reply, and nothing else is done.
if (_m.indexOf("$PING")>-1) { 
_n = "$CIAO:"+mostCurrent._app._network.getStoredMacAddress()+":"+mostCurrent._app._network.getIpAddress();
_p = new anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket();
_p.Initialize(_n.getBytes("UTF8"),mostCurrent._settings.serverAddress,_remoteport);
_udpsocket.Send(_p);
 }else if(_m.indexOf("$ChiSei;")<0 && _m.indexOf("$NOP;")<0) { 
// Other text without ';' is ignored, and the poll interval stays unchanged.
if (_m.indexOf(";")>-1) { 
// When every record is a duplicate or malformed, no acknowledgement is sent and no screen is
// opened.
if (_parsemessages(_m)>0) { 
_pollintervalseconds = 5;
// acknowledge the new messages
_n = "$OK:"+mostCurrent._app._network.getStoredMacAddress()+":"+mostCurrent._app._network.getIpAddress();
_p = new anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket();
_p.Initialize(_n.getBytes("UTF8"),mostCurrent._settings.serverAddress,_remoteport);
_udpsocket.Send(_p);
// The arrival notification plays a sound and is not auto-cancelled; it is shown only when
// disableKeyguard is 0.
if (mostCurrent._settings.disableKeyguard==0) { 
mostCurrent._service.StartForeground((int) (1),(android.app.Notification)(_createnotification("Messaggi in Arrivo...",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False).getObject()));
 };
mostCurrent._settings._ricercaformhidden = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._messaggifrm._silenced = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._messaggifrm._pendingmessages = anywheresoftware.b4a.keywords.Common.True;
// Keep-alive is held only while main and then the message screen are started, and is released
// right after.
mostCurrent._starter._wakestate.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._messaggifrm.getObject()));
mostCurrent._starter._wakestate.ReleaseKeepAlive();
 };
 };
 }else {
// "$ChiSei;" or "$NOP;": poll less often
_pollintervalseconds = 10;
 };
return "";
}
}
