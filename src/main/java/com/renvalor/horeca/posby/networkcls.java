/*
 * Wraps the device's Wi‑Fi adapter (through MLwifi) and HTTP jobs into asynchronous operations for
 * the rest of the app. These operations find and keep a 12-character device id in app._macaddress,
 * send GET and POST requests that return the response text, download a file that is saved and
 * unzipped, and check connectivity and signal. Each operation is a nested state machine, and its
 * public method creates it, runs it until its first wait and hands back a wrapper that callers
 * wait on for the final value. _initialize must run first, because it builds the BA context and
 * the MLwifi instance that the state machines and several methods use. The device id is shared
 * through the static app._macaddress and the internal file MacAddress.dat.
 */
package com.renvalor.horeca.posby;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.streams.File;

import com.airlinemates.mlwifi.MLwifi;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Every asynchronous operation below follows one pattern: a nested BA.ResumableSub keeps its
 * locals as fields plus a state number, and resume loops over states until it either waits,
 * leaving the state to continue at, or returns its result.
 */
public class networkcls extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    /**
     * Apart from mlWifi, none of these fields is assigned anywhere in this class, so here they
     * keep their null value.
     */
    public Common __c = null;
    /**
     * Created by _class_globals during _initialize; every call made on this instance before that
     * would hit a null reference.
     */
    public MLwifi mlWifi = null;
    public main mainModule = null;
    public stripefrm stripeForm = null;
    public toolsfrm toolsForm = null;
    public vb vbModule = null;
    public settings settingsForm = null;
    public setupfrm setupForm = null;
    public comandaform comandaForm = null;
    public starter starterForm = null;
    public menucombinatofrm menuCombinatoForm = null;
    public data dataModule = null;
    public app appState = null;
    public callerservice callerService = null;
    public autoregfrm autoRegForm = null;
    public autoregistrazione autoRegistrazione = null;
    public clienticamerafrm clientCameraForm = null;
    public copertifrm copertiForm = null;
    public divisionefrm divisioneForm = null;
    public elencotavolifrm elencoTavoliForm = null;
    public inputalfabeticofrm inputAlfabeticoForm = null;
    public inputnumericofrm inputNumericoForm = null;
    public messaggifrm messaggiForm = null;
    public modrigafrm modRigaForm = null;
    public myinputmod myInputModule = null;
    public operatorifrm operatoriForm = null;
    public ricercafrm ricercaForm = null;
    public salvamod saveModule = null;
    public style styleModule = null;
    public httputils2service httpUtils2Service = null;
    /**
     * Method table shared by all instances: the first innerInitialize loads it and later instances
     * reuse it.
     */
    private static HashMap<String, Method> htSubs;

    /**
     * Resolves the device id into app._macaddress by trying, in turn, the value already held
     * there, the MacAddress.dat file, the Wi‑Fi adapter's MAC address and finally a time-based id;
     * 020000000000 is treated like an empty value at each source. The returned flag is true only
     * when the id came from the file or the adapter; a valid value already held at the start, or
     * the time-based id, gives false.
     */
    public static class ResumableSub_GetMacAddress extends BA.ResumableSub {
        File.TextWriterWrapper _writer = null;
        boolean _ret = false;
        File.TextReaderWrapper _reader = null;
        String _macAddress = "";
        networkcls parent;

        public ResumableSub_GetMacAddress(networkcls parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (this.state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        this._ret = false;
                        break;
                    case 1:
                        this.state = 15;
                        // A held value that is empty or 020000000000 is cleared and the file is
                        // tried. Any other held value jumps to state 15, where the non-empty check
                        // also skips the adapter and the file write, so the sub returns false and
                        // changes nothing.
                        if (app._macaddress.equals("") || app._macaddress.equals("020000000000")) {
                            this.state = 3;
                            break;
                        } else {
                            break;
                        }
                    case 3:
                        this.state = 4;
                        app._macaddress = "";
                        break;
                    case 4:
                        this.state = 14;
                        // If the file is missing, state 14 leads on to the adapter lookup with
                        // _macaddress still empty. The reader is opened and closed only on the
                        // path through states 6 to 13.
                        if (File.Exists(File.getDirInternal(), "MacAddress.dat")) {
                            this.state = 6;
                            break;
                        }
                        break;
                    case 6:
                        this.state = 7;
                        this._reader = new File.TextReaderWrapper();
                        this._reader.Initialize(File.OpenInput(File.getDirInternal(), "MacAddress.dat").getObject());
                        // trim is applied before the checks below, so the length test runs on
                        // the cleaned text.
                        this._macAddress = vb.trim(this.parent.getActivityBA(), this._reader.ReadLine());
                        break;
                    case 7:
                        this.state = 10;
                        // A stored 020000000000 is discarded, so it fails the length test below
                        // and the adapter is asked instead.
                        if (this._macAddress.equals("020000000000")) {
                            this.state = 9;
                            break;
                        }
                        break;
                    case 9:
                        this.state = 10;
                        this._macAddress = "";
                        break;
                    case 10:
                        this.state = 13;
                        // Only an exactly 12-character value is accepted from the file. Any other
                        // length falls through to the adapter lookup, because _macaddress is
                        // still empty at that point.
                        if (this._macAddress.length() == 12) {
                            this.state = 12;
                            break;
                        }
                        break;
                    case 12:
                        this.state = 13;
                        // Only this path takes the id from the file. Because _macaddress is now
                        // non-empty, state 15 skips the adapter and the file is not rewritten.
                        app._macaddress = this._macAddress;
                        this._ret = true;
                        break;
                    case 13:
                        this.state = 14;
                        this._reader.Close();
                        break;
                    case 14:
                        this.state = 15;
                        break;
                    case 15:
                        this.state = 27;
                        // Reached both from the held-value check and after the file step; only an
                        // empty id leads on to the adapter, the fallback and the file write in
                        // states 17 to 26.
                        if (app._macaddress.equals("")) {
                            this.state = 17;
                            break;
                        }
                        break;
                    case 17:
                        this.state = 18;
                        // Colons are removed, so an address such as 01:23:45:67:89:AB becomes the
                        // 12-character 0123456789AB, the same form that the file check expects.
                        app._macaddress = this.parent.mlWifi.WifiMACAddress().replace(":", "");
                        break;
                    case 18:
                        this.state = 23;
                        // An adapter answer that is empty or 020000000000 is cleared so that the
                        // fallback id is built. Any other answer is kept as it is, with no length
                        // check, and sets _ret to true.
                        if (app._macaddress.equals("") || app._macaddress.equals("020000000000")) {
                            this.state = 20;
                            break;
                        } else {
                            this.state = 22;
                            break;
                        }
                    case 20:
                        this.state = 23;
                        app._macaddress = "";
                        break;
                    case 22:
                        this.state = 23;
                        this._ret = true;
                        break;
                    case 23:
                        this.state = 26;
                        if (app._macaddress.equals("")) {
                            this.state = 25;
                            break;
                        }
                        break;
                    case 25:
                        this.state = 26;
                        // No usable MAC address: build an id from a fixed prefix and the current time
                        app._macaddress = vb.right(this.parent.getActivityBA(), "AEF17931DA88" + Bit.ToHexString((int) DateTime.getNow()).toUpperCase(), 12);
                        break;
                    case 26:
                        this.state = 27;
                        this._writer = new File.TextWriterWrapper();
                        // Reached for every id found by the adapter or built as a fallback, so the
                        // next lookup can read it from the file. Append is false, so the file
                        // holds only this one line. An id that was already held or was read from
                        // the file skips this write.
                        this._writer.Initialize(File.OpenOutput(File.getDirInternal(), "MacAddress.dat", false).getObject());
                        this._writer.WriteLine(app._macaddress);
                        this._writer.Close();
                        break;
                    case 27:
                        this.state = -1;
                        // This sub contains no WaitFor, so it finishes inside the first resume
                        // call. _macaddress is already updated when getMacAddress returns.
                        Common.ReturnFromResumableSub(this, Boolean.valueOf(this._ret));
                        return;
                }
            }
        }
    }

    /**
     * Sends _stringa as the body of a POST to url/command and returns the response text, or an
     * empty string when Wi‑Fi is not connected or the request fails. The timeout is raised to at
     * least 1000 ms: a requested 300 becomes 1000, while 2500 is used unchanged.
     */
    public static class ResumableSub_PostString extends BA.ResumableSub {
        httpjob _job = null;
        String _response = "";
        String _stringa = "";
        int _timeout = 0;
        String _url = "";
        String _command = "";
        networkcls parent;

        public ResumableSub_PostString(networkcls parent, String url, String command, String stringa, int timeout) {
            this.parent = parent;
            this._url = url;
            this._command = command;
            this._stringa = stringa;
            this._timeout = timeout;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (this.state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        this._response = "";
                        break;
                    case 1:
                        this.state = 12;
                        // When Wi‑Fi is not connected, no job is created and state 12 returns the
                        // empty _response at once, within the first resume call.
                        if (this.parent.mlWifi.isWifiConnected()) {
                            this.state = 3;
                            break;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        break;
                    case 4:
                        this.state = 7;
                        if (this._timeout < 1000) {
                            this.state = 6;
                            break;
                        }
                        break;
                    case 6:
                        this.state = 7;
                        this._timeout = 1000;
                        break;
                    case 7:
                        this.state = 8;
                        this._job = new httpjob();
                        this._job._initialize(ba, "Menu", this.parent);
                        this._job._getrequest().setTimeout(this._timeout);
                        // The request path is url and command joined by one slash. The WaitFor
                        // then suspends this sub until the jobdone event whose sender is this job;
                        // on resume, state 13 takes the finished job from result[0] and moves to
                        // the success check.
                        this._job._poststring(this._url + "/" + this._command, this._stringa);
                        Common.WaitFor("jobdone", ba, this, this._job);
                        this.state = 13;
                        return;
                    case 8:
                        this.state = 11;
                        if (this._job._success) {
                            this.state = 10;
                            break;
                        }
                        break;
                    case 10:
                        this.state = 11;
                        this._response = this._job._getstring();
                        break;
                    case 11:
                        this.state = 12;
                        // Both the success path and the failure path release the job before the
                        // result is returned.
                        this._job._release();
                        break;
                    case 12:
                        this.state = -1;
                        Common.ReturnFromResumableSub(this, this._response);
                        return;
                    case 13:
                        this.state = 8;
                        this._job = (httpjob) result[0];
                        break;
                }
            }
        }
    }

    /**
     * Reports whether the internet is reachable. It returns false at once when Wi‑Fi is not
     * connected; otherwise it returns true only when a GET to a fixed public address, with a 500
     * ms timeout, gives back a non-empty body.
     */
    public static class ResumableSub_InternetActive extends BA.ResumableSub {
        String _resx = "";
        networkcls parent;

        public ResumableSub_InternetActive(networkcls parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (this.state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 12;
                        if (this.parent.mlWifi.isWifiConnected()) {
                            this.state = 3;
                            break;
                        } else {
                            this.state = 11;
                            break;
                        }
                    case 3:
                        this.state = 4;
                        // getString returns its own wrapper, and waiting on its complete event
                        // puts the response string in result[0], which state 13 reads. The 500 ms
                        // timeout is kept because it is not below 100, and the empty command makes
                        // the request path end in a slash.
                        Common.WaitFor("complete", ba, this, this.parent.getString("https://www.google.it", "", 500));
                        this.state = 13;
                        return;
                    case 4:
                        // Any non-empty answer means the internet is reachable
                        this.state = 9;
                        if (this._resx.equals("")) {
                            this.state = 8;
                            break;
                        } else {
                            this.state = 6;
                            break;
                        }
                    case 6:
                        this.state = 9;
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 8:
                        this.state = 9;
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 9:
                        this.state = 12;
                        break;
                    case 11:
                        this.state = 12;
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 12:
                        this.state = -1;
                        break;
                    case 13:
                        this.state = 4;
                        this._resx = (String) result[0];
                        break;
                }
            }
        }
    }

    /**
     * Downloads url/command as text and returns the body, or an empty string when Wi‑Fi is not
     * connected or the request fails. Timeouts below 100 ms are replaced by 500 ms: 50 becomes
     * 500, while 100 stays 100.
     */
    public static class ResumableSub_GetString extends BA.ResumableSub {
        httpjob _job = null;
        String _response = "";
        int _timeout = 0;
        String _url = "";
        String _command = "";
        networkcls parent;

        public ResumableSub_GetString(networkcls parent, String url, String command, int timeout) {
            this.parent = parent;
            this._url = url;
            this._command = command;
            this._timeout = timeout;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (this.state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        this._response = "";
                        break;
                    case 1:
                        this.state = 14;
                        if (this.parent.mlWifi.isWifiConnected()) {
                            this.state = 3;
                            break;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        break;
                    case 4:
                        this.state = 7;
                        if (this._timeout < 100) {
                            this.state = 6;
                            break;
                        }
                        break;
                    case 6:
                        this.state = 7;
                        this._timeout = 500;
                        break;
                    case 7:
                        this.state = 8;
                        this._job = new httpjob();
                        this._job._initialize(ba, "Menu", this.parent);
                        this._job._getrequest().setTimeout(this._timeout);
                        this._job._download(this._url + "/" + this._command);
                        Common.WaitFor("jobdone", ba, this, this._job);
                        this.state = 15;
                        return;
                    case 8:
                        this.state = 13;
                        if (this._job._success) {
                            this.state = 10;
                            break;
                        } else {
                            // A failed job also yields an empty string, so callers get the same
                            // result for a failure as for an empty reply.
                            this.state = 12;
                            break;
                        }
                    case 10:
                        this.state = 13;
                        this._response = this._job._getstring();
                        break;
                    case 12:
                        this.state = 13;
                        this._response = "";
                        break;
                    case 13:
                        this.state = 14;
                        this._job._release();
                        break;
                    case 14:
                        this.state = -1;
                        Common.ReturnFromResumableSub(this, this._response);
                        return;
                    case 15:
                        this.state = 8;
                        this._job = (httpjob) result[0];
                        break;
                }
            }
        }
    }

    /**
     * Downloads a URL and either returns a text message from the server or saves the body to
     * directory/nomefile and unzips the menu. The result is three backslash characters when Wi‑Fi
     * is not connected or the download fails, the reworked message when the body starts with {,
     * and an empty string after a file was saved.
     */
    public static class ResumableSub_DownloadFile extends BA.ResumableSub {
        String _directory = "";
        httpjob _job = null;
        File.OutputStreamWrapper _out = null;
        String _response = "";
        String _nomefile = "";
        String _url = "";
        networkcls parent;

        public ResumableSub_DownloadFile(networkcls parent, String url, String directory, String nomefile) {
            this.parent = parent;
            this._url = url;
            this._directory = directory;
            this._nomefile = nomefile;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (this.state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        this._response = "\\\\\\";
                        break;
                    case 1:
                        this.state = 20;
                        if (this.parent.mlWifi.isWifiConnected()) {
                            this.state = 3;
                            break;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        this._job = new httpjob();
                        this._job._initialize(ba, "Menu", this.parent);
                        // The timeout is fixed at 3000 ms, and, unlike getString and postString,
                        // the url is used as given with no command appended.
                        this._job._getrequest().setTimeout(3000);
                        this._job._download(this._url);
                        Common.WaitFor("jobdone", ba, this, this._job);
                        this.state = 21;
                        return;
                    case 4:
                        this.state = 19;
                        if (this._job._success) {
                            this.state = 6;
                            break;
                        }
                        break;
                    case 6:
                        this.state = 7;
                        // The whole body is read as text first, even when it turns out to be a
                        // file, so that its first character can be tested.
                        this._response = this._job._getstring();
                        break;
                    case 7:
                        // A reply starting with "{" is a text message, anything else is the file itself
                        this.state = 18;
                        if (vb.left(this.parent.getActivityBA(), this._response, 1).equals("{")) {
                            this.state = 9;
                            break;
                        } else {
                            this.state = 17;
                            break;
                        }
                    case 9:
                        this.state = 10;
                        break;
                    case 10:
                        this.state = 15;
                        // Messages containing R!! keep their semicolons, while in other messages
                        // each ; becomes a line break. Both drop the leading {, so {Line1;Line2
                        // becomes Line1, a line break, and Line2.
                        if (!this._response.contains("R!!")) {
                            this.state = 12;
                            break;
                        } else {
                            this.state = 14;
                            break;
                        }
                    case 12:
                        this.state = 15;
                        this._response = this._response.substring(1).replace(";", "\n");
                        break;
                    case 14:
                        this.state = 15;
                        this._response = this._response.substring(1);
                        break;
                    case 15:
                        this.state = 18;
                        break;
                    case 17:
                        this.state = 18;
                        this._response = "";
                        this._out = new File.OutputStreamWrapper();
                        // The body is copied from the job's input stream into the file, replacing
                        // any earlier file because append is false. data.unzipMenu is called only
                        // after the output stream is closed, so it works on the completed file.
                        this._out = File.OpenOutput(this._directory, this._nomefile, false);
                        File.Copy2(this._job._getinputstream().getObject(), this._out.getObject());
                        this._out.Close();
                        data.unzipMenu(this.parent.getActivityBA());
                        break;
                    case 18:
                        this.state = 19;
                        break;
                    case 19:
                        this.state = 20;
                        // Release runs on every path that created a job, including a failed
                        // download; the no-Wi‑Fi path goes straight to state 20.
                        this._job._release();
                        break;
                    case 20:
                        this.state = -1;
                        Common.ReturnFromResumableSub(this, this._response);
                        return;
                    case 21:
                        this.state = 4;
                        this._job = (httpjob) result[0];
                        break;
                }
            }
        }
    }

    /**
     * Turns Wi‑Fi on if it is off and, when no device id is held yet, runs getMacAddress and waits
     * for it. It never calls ReturnFromResumableSub: the loop simply stops when the state becomes
     * -1, and startNetwork gives the caller nothing to wait on.
     */
    public static class ResumableSub_StartNetwork extends BA.ResumableSub {
        boolean _finito = false;
        networkcls parent;

        public ResumableSub_StartNetwork(networkcls parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (this.state != -1) {
                switch (this.state) {
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 4;
                        if (!this.parent.mlWifi.isWifiEnabled()) {
                            this.state = 3;
                            break;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        this.parent.mlWifi.EnableWifi(true);
                        break;
                    case 4:
                        this.state = 7;
                        if (app._macaddress.equals("")) {
                            this.state = 6;
                            break;
                        }
                        break;
                    case 6:
                        this.state = 7;
                        Common.WaitFor("complete", ba, this, this.parent.getMacAddress());
                        this.state = 8;
                        return;
                    case 7:
                        this.state = -1;
                        break;
                    case 8:
                        this.state = 7;
                        // Resumes here with getMacAddress's boolean result in result[0]; by this
                        // point getMacAddress has already stored the id in app._macaddress.
                        this._finito = ((Boolean) result[0]).booleanValue();
                        break;
                }
            }
        }
    }

    /**
     * Returns a signal level for the current Wi‑Fi network: -1 when no SSID is reported or any
     * guarded step throws, otherwise the adapter's signal percentage divided by 20. Wi‑Fi is
     * turned on first if it is disabled, and a missing device id is fetched before the signal is
     * read.
     */
    public static class ResumableSub_TestRete extends BA.ResumableSub {
        boolean _finito = false;
        int _statorete = 0;
        networkcls parent;

        public ResumableSub_TestRete(networkcls parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (this.state) {
                        case -1:
                            Common.ReturnFromResumableSub(this, null);
                            return;
                        case 0:
                            this.state = 1;
                            break;
                        case 1:
                            this.state = 4;
                            if (!this.parent.mlWifi.isWifiEnabled()) {
                                this.state = 3;
                                break;
                            }
                            break;
                        case 3:
                            this.state = 4;
                            this.parent.mlWifi.EnableWifi(true);
                            break;
                        case 4:
                            this.state = 5;
                            this._statorete = -1;
                            break;
                        case 5:
                            this.state = 20;
                            // Until state 19 or 20 resets it, catchState 19 sends any exception
                            // from the adapter calls or the id lookup to state 19, which reports
                            // -1.
                            this.catchState = 19;
                            this.state = 7;
                            break;
                        case 7:
                            this.state = 8;
                            this.catchState = 19;
                            break;
                        case 8:
                            this.state = 17;
                            // An empty SSID counts as not connected and gives -1, without reading
                            // the signal or the id.
                            if (this.parent.mlWifi.WifiSSID().equals("")) {
                                this.state = 10;
                                break;
                            } else {
                                this.state = 12;
                                break;
                            }
                        case 10:
                            this.state = 17;
                            this._statorete = -1;
                            break;
                        case 12:
                            this.state = 13;
                            break;
                        case 13:
                            this.state = 16;
                            if (app._macaddress.equals("")) {
                                this.state = 15;
                                break;
                            }
                            break;
                        case 15:
                            this.state = 16;
                            // The id lookup runs before the signal is read, so that a test also
                            // fills _macaddress when it is missing.
                            Common.WaitFor("complete", ba, this, this.parent.getMacAddress());
                            this.state = 21;
                            return;
                        case 16:
                            this.state = 17;
                            // Integer division turns a percentage into a level: 100 gives 5, 59
                            // gives 2 and 19 gives 0, so a percentage from 0 to 100 maps to a
                            // level from 0 to 5.
                            this._statorete = this.parent.mlWifi.WifiSignalPct() / 20;
                            break;
                        case 17:
                            this.state = 20;
                            break;
                        case 19:
                            this.state = 20;
                            this.catchState = 0;
                            this._statorete = -1;
                            break;
                        case 20:
                            this.state = -1;
                            this.catchState = 0;
                            Common.ReturnFromResumableSub(this, Integer.valueOf(this._statorete));
                            return;
                        case 21:
                            this.state = 16;
                            this._finito = ((Boolean) result[0]).booleanValue();
                            break;
                    }
                } catch (Exception e) {
                    // With catchState 0, outside the guarded states, the exception goes on to the
                    // caller; otherwise it is recorded on ba and the loop continues at the catch
                    // state.
                    if (this.catchState == 0) {
                        throw e;
                    }
                    this.state = this.catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Builds the BA context only on the first call for this instance and loads the shared method
     * table only once for the class, then runs class_globals, which creates mlWifi. In shell mode
     * _class_globals is called through reflection; otherwise it is raised as the class_globals
     * event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(_ba, this, htSubs, "com.renvalor.horeca.posby.networkcls");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", networkcls.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2((Object) null, true, "class_globals", false);
        }
    }

    /**
     * Records the sender in BA.senderHolder and answers SubNotFound for every name, so no sub is
     * dispatched through this method.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    /**
     * Creates the MLwifi instance used by the state machines and by isNetworkReady, getIpAddress
     * and disableWifi; each call replaces it with a new one.
     */
    public String _class_globals() throws Exception {
        this.mlWifi = new MLwifi();
        return "";
    }

    /**
     * Starts the download state machine, which runs within this call up to its HTTP wait, or to
     * its result when Wi‑Fi is off, and returns a wrapper whose complete event carries the result
     * string.
     */
    public Common.ResumableSubWrapper downloadFile(String _url, String _directory, String _nomefile) throws Exception {
        ResumableSub_DownloadFile resumableSub_DownloadFile = new ResumableSub_DownloadFile(this, _url, _directory, _nomefile);
        resumableSub_DownloadFile.resume(this.ba, (Object[]) null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), resumableSub_DownloadFile);
    }

    /**
     * Empty handler: the subs that wait for complete events get their values through WaitFor, and
     * this body adds nothing to that.
     */
    public void _complete(String _resx) throws Exception {
    }

    /**
     * Empty handler for jobdone; the request subs receive their finished job through WaitFor
     * instead.
     */
    public void _jobdone(httpjob _job) throws Exception {
    }

    /**
     * Callers may use the wrapper's boolean result or simply read app._macaddress afterwards, as
     * getStoredMacAddress does.
     */
    public Common.ResumableSubWrapper getMacAddress() throws Exception {
        ResumableSub_GetMacAddress resumableSub_GetMacAddress = new ResumableSub_GetMacAddress(this);
        resumableSub_GetMacAddress.resume(this.ba, (Object[]) null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), resumableSub_GetMacAddress);
    }

    /**
     * Starts the GET state machine; with Wi‑Fi off it completes within this call and sends no
     * request.
     */
    public Common.ResumableSubWrapper getString(String _url, String _command, int _timeout) throws Exception {
        ResumableSub_GetString resumableSub_GetString = new ResumableSub_GetString(this, _url, _command, _timeout);
        resumableSub_GetString.resume(this.ba, (Object[]) null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), resumableSub_GetString);
    }

    /**
     * Must be called before any other member that uses mlWifi or ba; it always returns an empty
     * string.
     */
    public String _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        return "";
    }

    /**
     * Starts the reachability check and returns a wrapper whose complete event carries a boolean.
     */
    public Common.ResumableSubWrapper isInternetActive() throws Exception {
        ResumableSub_InternetActive resumableSub_InternetActive = new ResumableSub_InternetActive(this);
        resumableSub_InternetActive.resume(this.ba, (Object[]) null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), resumableSub_InternetActive);
    }

    /**
     * Turns Wi‑Fi on if it is off, then returns the adapter's IP address when connected and an
     * empty string otherwise.
     */
    public String getIpAddress() throws Exception {
        if (!this.mlWifi.isWifiEnabled()) {
            this.mlWifi.EnableWifi(true);
        }
        if (MLwifi.isWifiConnected()) {
            return MLwifi.WifiIpAddress();
        }
        return "";
    }

    /**
     * Runs the id lookup when no id is held and returns the shared value; because that lookup
     * finishes within the call, the returned string already includes its result.
     */
    public String getStoredMacAddress() throws Exception {
        if (app._macaddress.equals("")) {
            getMacAddress();
        }
        return app._macaddress;
    }

    public boolean isNetworkReady() throws Exception {
        if (this.mlWifi.isWifiEnabled() && MLwifi.isWifiConnected() && !MLwifi.WifiIpAddress().equals("") && !MLwifi.WifiIpAddress().equals("127.0.0.1") && !app._macaddress.equals("") && !settings.serverAddress.equals("")) {
            return true;
        }
        return false;
    }

    /**
     * Starts the POST state machine and returns its wrapper; the result string arrives on complete
     * after the HTTP wait.
     */
    public Common.ResumableSubWrapper postString(String _url, String _command, String _stringa, int _timeout) throws Exception {
        ResumableSub_PostString resumableSub_PostString = new ResumableSub_PostString(this, _url, _command, _stringa, _timeout);
        resumableSub_PostString.resume(this.ba, (Object[]) null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), resumableSub_PostString);
    }

    /**
     * Returns the SSID only while connected. An SSID containing unknown is reported as empty, the
     * same as the disconnected case.
     */
    public String getWifiSsid() throws Exception {
        String wifiSSID = MLwifi.isWifiConnected() ? MLwifi.WifiSSID() : "";
        return wifiSSID.contains("unknown") ? "" : wifiSSID;
    }

    /**
     * Runs the start-up state machine up to its id wait, if there is one; the caller gets no
     * wrapper and so cannot wait for it to finish.
     */
    public void startNetwork() throws Exception {
        new ResumableSub_StartNetwork(this).resume(this.ba, (Object[]) null);
    }

    /**
     * Turns the Wi‑Fi adapter off through the instance created in _class_globals and returns an
     * empty string.
     */
    public String disableWifi() throws Exception {
        this.mlWifi.EnableWifi(false);
        return "";
    }

    /**
     * Returns a wrapper whose complete event carries the signal level from 0 to 5, or -1.
     */
    public Common.ResumableSubWrapper testNetwork() throws Exception {
        ResumableSub_TestRete resumableSub_TestRete = new ResumableSub_TestRete(this);
        resumableSub_TestRete.resume(this.ba, (Object[]) null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), resumableSub_TestRete);
    }

    /**
     * Asks MLwifi statically, so unlike the state machines it does not need the mlWifi instance.
     */
    public boolean isWifiConnected() throws Exception {
        return MLwifi.isWifiConnected();
    }
}
