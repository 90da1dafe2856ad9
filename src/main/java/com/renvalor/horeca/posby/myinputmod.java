/*
 * Opens eight input and payment forms, each as its own activity, and lets callers wait for the
 * result through a resumable sub. Each public entry method builds one ResumableSub state machine,
 * runs it at once until it first yields, and returns it wrapped so the caller can wait on it. The
 * machines and the forms share only static fields: a busy flag per form (true means idle),
 * argument fields copied in before the form starts, and result fields read back afterwards. A call
 * made while its flag is false returns at once and opens nothing. Otherwise the machine keeps
 * re-checking the flag, yielding between checks, until something sets it back to true.
 */
package com.renvalor.horeca.posby;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * myinputmod — avvia le forme di input e ne attende l'esito.
 *
 *   • inputPending    … true quando nessun input numerico/alfabetico/tavolo/camere &egrave; in corso
 *   • stripeRequested … true quando nessun pagamento Stripe &egrave; in corso
 *   • coperti         … true quando nessuna richiesta coperti &egrave; in corso
 *   • operatorePending … true quando nessuna scelta operatore &egrave; in corso
 *   • modRigaPending  … true quando nessuna modifica riga &egrave; in corso
 */
public class myinputmod {
	/**
	 * The single instance whose form fields every sub class reads to get the activity that its
	 * StartActivity call opens.
	 */
	private static myinputmod mostCurrent = new myinputmod();
	/** Risultato testuale dell'input. */
	public static String inputResult = "",
	    inputTitle = "",                 // titolo della finestra di input
	    inputMessage = "",               // messaggio della finestra di input
	    inputDefaultText = "";
	/** Risultato numerico dell'input. */
	public static double inputAmount = 0;
	/**
	 * Java starts this flag and the four other busy flags at false, which the guards read as busy,
	 * so every guarded call takes its early-return branch until _process_globals sets them to
	 * true. The camera list, alphabetic, numeric and table inputs all share this flag, so only one
	 * of those four can be open at a time.
	 */
	public static boolean inputPending = false;
	/**
	 * Each flag guards its own form.
	 */
	public static boolean stripeRequested = false,
	    coperti = false,
	    operatorePending = false,
	/** Esito della modifica riga. */
	    modRigaResult = false,
	    modRigaPending = false,
	/** Abilita la dettatura vocale nell'input alfabetico. */
	    inputVoice = false;
	/**
	 * Receives the default_ argument of the alphabetic and numeric inputs; _process_globals also
	 * resets the separate inputDefaultText, which no sub here writes.
	 */
	public static String inputDefault = "";
	
	/**
	 * The numeric input copies these from its arguments before it opens the form.
	 */
	public static boolean inputPassword = false,
		inputNegative = false, 
		inputDoubleZero = false, 
		inputComma = false;      // consente la virgola nell'input numerico
	/**
	 * Only the numeric input sets inputFormat and only the alphabetic input sets inputMaxLength;
	 * every other input leaves the last value in place.
	 */
	public static int inputFormat = 0, inputMaxLength = 0;
	/**
	 * Only the numeric input writes these three fields, from its saved, minim and max arguments.
	 */
	public static double inputSavedDouble = 0, inputMinimum = 0, inputMaximum = 0;
	/**
	 * Only the alphabetic input writes this field, from its undoString argument.
	 */
	public static String inputSavedString = "";
	 
	/**
	 * Cleared before the covers form opens and returned once coperti is true again; a busy call
	 * returns false as well, so false alone does not tell a refused call from a form that left it
	 * unset.
	 */
	public static boolean copertiResult = false,
	/** Esito del pagamento Stripe. */
	    stripeResult = false;
	
	/**
	 * References to the app's other modules; of these, the subs below read only the eight form
	 * fields, through mostCurrent.
	 */
	public Common __c = null;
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
	public callerservice _callerservice = null;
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
	public operatorifrm _operatorifrm = null;
	public ricercafrm _ricercafrm = null;
	public salvamod _salvamod = null;
	public style _style = null;
	public httputils2service _httputils2service = null;
	
	/**
	 * Always throws, because a code module has no object to hand out; callers use its static
	 * members instead.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
	
	/**
	 * Runs once per process. It leaves every busy flag idle (true) and every result empty or zero.
	 * modRigaResult starts false because it holds a result, not a busy state.
	 */
	public static String _process_globals() throws Exception {
		inputResult = "";
		inputAmount = 0;
		// Setting the flags to true here is what lets the first request to each form go ahead.
		inputPending = true;
		stripeRequested = true;
		stripeResult = false;
		inputDefaultText = "";
		operatorePending = true;
		coperti = true;
		copertiResult = false;
		modRigaResult = false;
		modRigaPending = true;
		inputTitle = "";
		inputMessage = "";
		inputDefault = "";
		inputComma = false;
		inputDoubleZero = false;
		inputFormat = 0;
		inputSavedDouble = 0;
		inputSavedString = "";
		inputPassword = false;
		inputMaximum = 0;
		inputMinimum = 0;
		inputMaxLength = 0;
		inputNegative = false;
		inputVoice = false;
		return "";
	}
	 
	/**
	 * Replaces six lowercase accented vowels with plain ones, one replace call per letter, so
	 * "città" becomes "citta"; uppercase accented letters pass through unchanged, and a null input
	 * throws NullPointerException at the first replace.
	 */
	public static String removeAccents (BA ba, String input) throws Exception {
		// sostituisce le vocali accentate con quelle semplici
		input=input.replace("\u00e0","a");
		input=input.replace("\u00f9","u");
		input=input.replace("\u00e8","e");
		input=input.replace("\u00e9","e");
		input=input.replace("\u00ec","i");
		input=input.replace("\u00f2","o");
		return input;
	}
	
	/**
	 * Takes no arguments; the wait resolves to inputAmount, which starts at -1.0, or at once to
	 * Null if one of the four inputPending forms is already open.
	 */
	public static Common.ResumableSubWrapper openCameraList(BA ba) throws Exception{
		ResumableSub_ElencoCamere wk = new ResumableSub_ElencoCamere(null,ba);
		// This first resume runs the guard, the flag claim and StartActivity before the method
		// returns, so the busy flag is already taken when the caller gets the wrapper; each entry
		// method below works the same way.
		wk.resume((ba.processBA != null ? ba.processBA : ba), null);
		// Wrapping the machine lets the caller use Wait For on it and receive the value it passes
		// to ReturnFromResumableSub.
		return (Common.ResumableSubWrapper)AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), wk);
	}
	
	/**
	 * Puts the amount into inputAmount for the Stripe form and resolves to stripeResult; a
	 * separate stripeRequested flag guards it, but it shares inputAmount with the other inputs.
	 */
	public static Common.ResumableSubWrapper startStripePayment(BA ba,double _import) throws Exception{
		ResumableSub_FaiPagamentoStripe wk = new ResumableSub_FaiPagamentoStripe(null,ba,_import);
		wk.resume((ba.processBA != null ? ba.processBA : ba), null);
		return (Common.ResumableSubWrapper)AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), wk);
	}
	
	/**
	 * Resolves to the text in inputResult, which is cleared first, so a form that writes nothing
	 * yields an empty string.
	 */
	public static Common.ResumableSubWrapper inputAlphabetic(BA ba,String title,String message,String default_,int maxLength,String undoString,boolean enablevocalcheckBox) throws Exception{
		ResumableSub_MyInputAlfabetico wk = new ResumableSub_MyInputAlfabetico(null,ba,title,message,default_,maxLength,undoString,enablevocalcheckBox);
		wk.resume((ba.processBA != null ? ba.processBA : ba), null);
		return (Common.ResumableSubWrapper)AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), wk);
	}
	
	/**
	 * Resolves to copertiResult, or at once to false, not Null, when the covers form is already
	 * open.
	 */
	public static Common.ResumableSubWrapper inputCovers(BA ba) throws Exception{
		ResumableSub_MyInputCoperti wk = new ResumableSub_MyInputCoperti(null,ba);
		wk.resume((ba.processBA != null ? ba.processBA : ba), null);
		return (Common.ResumableSubWrapper)AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), wk);
	}
	
	/**
	 * The comma argument ends up in inputComma and saved ends up in inputSavedDouble, for the
	 * numeric form to read.
	 */
	public static Common.ResumableSubWrapper inputNumeric(BA ba,String title,String message,String default_,double max,boolean comma,boolean doubleZero,int format,double saved,boolean password,boolean negative,double minim) throws Exception{
		// The constructor takes max before comma and minim last, in the same order as this method;
		// each value reaches its input* field only after the guard passes.
		ResumableSub_MyInputNumerico wk = new ResumableSub_MyInputNumerico(null,ba,title,message,default_,max,comma,doubleZero,format,saved,password,negative,minim);
		wk.resume((ba.processBA != null ? ba.processBA : ba), null);
		return (Common.ResumableSubWrapper)AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), wk);
	}
	
	/**
	 * Takes no arguments; the operator choice comes back through the shared inputAmount field.
	 */
	public static Common.ResumableSubWrapper inputOperator(BA ba) throws Exception{
		ResumableSub_MyInputOperatore wk = new ResumableSub_MyInputOperatore(null,ba);
		wk.resume((ba.processBA != null ? ba.processBA : ba), null);
		return (Common.ResumableSubWrapper)AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), wk);
	}
	
	/**
	 * Passes only a title, which goes to inputTitle; Null as a result means the shared
	 * inputPending flag was busy.
	 */
	public static Common.ResumableSubWrapper inputTable(BA ba,String titolo) throws Exception{
		ResumableSub_MyInputtavolo wk = new ResumableSub_MyInputtavolo(null,ba,titolo);
		wk.resume((ba.processBA != null ? ba.processBA : ba), null);
		return (Common.ResumableSubWrapper)AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), wk);
	}
	
	/**
	 * Resolves to modRigaResult, or at once to false when modRigaPending shows that a row edit is
	 * already open.
	 */
	public static Common.ResumableSubWrapper inputModRow(BA ba) throws Exception{
		ResumableSub_MyModRiga wk = new ResumableSub_MyModRiga(null,ba);
		wk.resume((ba.processBA != null ? ba.processBA : ba), null);
		return (Common.ResumableSubWrapper)AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), wk);
	}
	
	/**
	 * The states run in this order: 0 goes to 1; 1 goes to 3 if the form is idle or to 9 if it is
	 * busy; 3 claims the flag, sets the inputs and starts the form; 4 re-checks the flag. While
	 * the flag is still false, 6 sleeps for 0 ms, which hands control back to the message loop so
	 * the form can run; the next resume enters 11, which goes back to 4. Once the flag is true, 7
	 * returns the result. The other seven classes use the same state numbers.
	 */
	public static class ResumableSub_ElencoCamere extends BA.ResumableSub {
		public ResumableSub_ElencoCamere(com.renvalor.horeca.posby.myinputmod parent,BA ba) {
			this.parent = parent;
			this._ba = ba;
		}
		com.renvalor.horeca.posby.myinputmod parent;
		BA _ba;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
			switch (state) {
				case -1:
					Common.ReturnFromResumableSub(this,null);
					return;
				case 0:
					this.state = 1;
					continue;
				case 1:
					// apre la forma solo se nessun altro input e' in corso
					this.state = 10;
					// True means no input that shares this flag is open; false sends the call to
					// state 9 without touching any shared field.
					if (myinputmod.inputPending) {
						this.state = 3;
						continue;
					}
					this.state = 9;
					continue;
				case 3:
					this.state = 4;
					// The flag is claimed before StartActivity, so a second request cannot open
					// another form over this one.
					myinputmod.inputPending = false;
					myinputmod.inputResult = "";
					// The caller gets -1.0 if the form releases the flag without writing an
					// amount, unlike the 0.0 start value of the numeric and table inputs.
					myinputmod.inputAmount = -1.0;
					// Uses processBA when it is present, the same choice the wrapper made for the
					// first resume.
					Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),myinputmod.mostCurrent._clienticamerafrm.getObject());
					continue;
				case 4:
					// attende che la forma dell'elenco camere termini
					this.state = 7;
					if (!myinputmod.inputPending) {
						this.state = 6;
					}
					continue;
				case 6:
					this.state = 4;
					// Sleep 0 yields at once; the state set after it, 11, is where the next resume
					// enters, and 11 leads back to the check in 4, so the flag is re-read once on
					// each resume.
					Common.Sleep(_ba,this,0);
					this.state = 11;
					return;
				case 7:
					this.state = 10;
					// This state is reached only when inputPending is true again; after the claim
					// in state 3, no sub here sets it back to true, so the wait ends only when
					// other code does.
					Common.ReturnFromResumableSub(this,myinputmod.inputAmount);
					return;
				case 9:
					this.state = 10;
					// On the busy branch the caller gets Null, which differs from any amount, so a
					// refused call can be told apart from a result.
					Common.ReturnFromResumableSub(this,Common.Null);
					return;
				case 10:
					// After a return, states 10 and then -1 end the machine; state -1 returns null
					// if resume runs again.
					this.state = -1;
					continue;
				case 11:
					this.state = 4;
					continue;
				default:
					continue;
			}
			}
		}
	}
	/**
	 * Uses the same states as the camera list but is guarded by stripeRequested, so a payment can
	 * start while an inputPending form is open.
	 */
	public static class ResumableSub_FaiPagamentoStripe extends BA.ResumableSub {
		public ResumableSub_FaiPagamentoStripe(com.renvalor.horeca.posby.myinputmod parent,BA ba,double _importo) {
			this.parent = parent;
			this._ba = ba;
			this._importo = _importo;
		}
		com.renvalor.horeca.posby.myinputmod parent;
		BA _ba;
		double _importo;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
			switch (state) {
				case -1:
					Common.ReturnFromResumableSub(this,null);
					return;
				case 0:
					this.state = 1;
					continue;
				case 1:
					this.state = 10;
					if (myinputmod.stripeRequested) {
						this.state = 3;
						continue;
					}
					this.state = 9;
					continue;
				case 3:
					this.state = 4;
					myinputmod.stripeRequested = false;
					// The result is cleared before the form opens, so the wait resolves to true
					// only if the form sets stripeResult.
					myinputmod.stripeResult = false;
					// Here inputAmount carries the amount into the form; it is not a result coming
					// back.
					myinputmod.inputAmount = _importo;
					Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),myinputmod.mostCurrent._stripefrm.getObject());
					continue;
				case 4:
					// attende che la forma del pagamento termini
					this.state = 7;
					if (!myinputmod.stripeRequested) {
						this.state = 6;
					}
					continue;
				case 6:
					this.state = 4;
					Common.Sleep(_ba,this,0);
					this.state = 11;
					return;
				case 7:
					this.state = 10;
					// Returns a Boolean, while the busy branch below returns Null, so a caller
					// must handle both.
					Common.ReturnFromResumableSub(this,myinputmod.stripeResult);
					return;
				case 9:
					this.state = 10;
					Common.ReturnFromResumableSub(this,Common.Null);
					return;
				case 10:
					this.state = -1;
					continue;
				case 11:
					this.state = 4;
					continue;
				default:
					continue;
			}
			}
		}
	}
	/**
	 * Uses the same states, guarded by the shared inputPending flag, and copies six arguments into
	 * the input* fields before starting the form.
	 */
	public static class ResumableSub_MyInputAlfabetico extends BA.ResumableSub {
		public ResumableSub_MyInputAlfabetico(com.renvalor.horeca.posby.myinputmod parent,BA ba,String _titolo,String _messaggio,String _default,int _maxlength,String _undostring,boolean _voice) {
			this.parent = parent;
			this._ba = ba;
			this._titolo = _titolo;
			this._messaggio = _messaggio;
			this._default = _default;
			this._maxlength = _maxlength;
			this._undostring = _undostring;
			this._voice = _voice;
		}
		com.renvalor.horeca.posby.myinputmod parent;
		BA _ba;
		String _titolo;
		String _messaggio;
		String _default;
		int _maxlength;
		String _undostring;
		boolean _voice;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
			switch (state) {
				case -1:
					Common.ReturnFromResumableSub(this,null);
					return;
				case 0:
					this.state = 1;
					continue;
				case 1:
					this.state = 10;
					if (myinputmod.inputPending) {
						this.state = 3;
						continue;
					}
					this.state = 9;
					continue;
				case 3:
					this.state = 4;
					myinputmod.inputPending = false;
					// Only inputResult is cleared; inputAmount keeps whatever an earlier input
					// left in it.
					myinputmod.inputResult = "";
					myinputmod.inputTitle = _titolo;
					myinputmod.inputMessage = _messaggio;
					myinputmod.inputDefault = _default;
					myinputmod.inputMaxLength = _maxlength;
					myinputmod.inputSavedString = _undostring;
					myinputmod.inputVoice = _voice;
					Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),myinputmod.mostCurrent._inputalfabeticofrm.getObject());
					continue;
				case 4:
					// attende la terminazione dell'input alfabetico
					this.state = 7;
					if (!myinputmod.inputPending) {
						this.state = 6;
					}
					continue;
				case 6:
					this.state = 4;
					Common.Sleep(_ba,this,0);
					this.state = 11;
					return;
				case 7:
					this.state = 10;
					Common.ReturnFromResumableSub(this,myinputmod.inputResult);
					return;
				case 9:
					this.state = 10;
					Common.ReturnFromResumableSub(this,Common.Null);
					return;
				case 10:
					this.state = -1;
					continue;
				case 11:
					this.state = 4;
					continue;
				default:
					continue;
			}
			}
		}
	}
	/**
	 * Uses the same states, guarded by the coperti flag, and returns a Boolean on both branches.
	 */
	public static class ResumableSub_MyInputCoperti extends BA.ResumableSub {
		public ResumableSub_MyInputCoperti(com.renvalor.horeca.posby.myinputmod parent,BA ba) {
			this.parent = parent;
			this._ba = ba;
		}
		com.renvalor.horeca.posby.myinputmod parent;
		BA _ba;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
			switch (state) {
				case -1:
					Common.ReturnFromResumableSub(this,null);
					return;
				case 0:
					this.state = 1;
					continue;
				case 1:
					this.state = 10;
					if (myinputmod.coperti) {
						this.state = 3;
						continue;
					}
					this.state = 9;
					continue;
				case 3:
					this.state = 4;
					myinputmod.coperti = false;
					myinputmod.copertiResult = false;
					Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),myinputmod.mostCurrent._copertifrm.getObject());
					continue;
				case 4:
					// attende la terminazione della forma coperti
					this.state = 7;
					if (!myinputmod.coperti) {
						this.state = 6;
					}
					continue;
				case 6:
					this.state = 4;
					Common.Sleep(_ba,this,0);
					this.state = 11;
					return;
				case 7:
					this.state = 10;
					Common.ReturnFromResumableSub(this,myinputmod.copertiResult);
					return;
				case 9:
					this.state = 10;
					// Returning false here makes a busy call look the same as a form that did not
					// set copertiResult.
					Common.ReturnFromResumableSub(this,false);
					return;
				case 10:
					this.state = -1;
					continue;
				case 11:
					this.state = 4;
					continue;
				default:
					continue;
			}
			}
		}
	}
	/**
	 * Uses the same states, guarded by inputPending; it resets both result fields and copies
	 * eleven arguments into the input* fields.
	 */
	public static class ResumableSub_MyInputNumerico extends BA.ResumableSub {
		public ResumableSub_MyInputNumerico(com.renvalor.horeca.posby.myinputmod parent,BA ba,String _titolo,String _messaggio,String _default,double _maximm,boolean _virgola,boolean _doppiozero,int _formato,double _undonumber,boolean _password,boolean _negativo,double _minimum) {
			this.parent = parent;
			this._ba = ba;
			this._titolo = _titolo;
			this._messaggio = _messaggio;
			this._default = _default;
			this._maximm = _maximm;
			this._virgola = _virgola;
			this._doppiozero = _doppiozero;
			this._formato = _formato;
			this._undonumber = _undonumber;
			this._password = _password;
			this._negativo = _negativo;
			this._minimum = _minimum;
		}
		com.renvalor.horeca.posby.myinputmod parent;
		BA _ba;
		String _titolo;
		String _messaggio;
		String _default;
		double _maximm;
		boolean _virgola;
		boolean _doppiozero;
		int _formato;
		double _undonumber;
		boolean _password;
		boolean _negativo;
		double _minimum;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
			switch (state) {
				case -1:
					Common.ReturnFromResumableSub(this,null);
					return;
				case 0:
					this.state = 1;
					continue;
				case 1:
					this.state = 10;
					if (myinputmod.inputPending) {
						this.state = 3;
						continue;
					}
					this.state = 9;
					continue;
				case 3:
					this.state = 4;
					myinputmod.inputPending = false;
					myinputmod.inputResult = "";
					// Because the amount starts at 0.0, a form that releases the flag without
					// writing an amount yields 0.0, the same value as a typed zero.
					myinputmod.inputAmount = 0.0;
					myinputmod.inputTitle = _titolo;
					myinputmod.inputMessage = _messaggio;
					myinputmod.inputDefault = _default;
					myinputmod.inputMaximum = _maximm;
					myinputmod.inputMinimum = _minimum;
					myinputmod.inputComma = _virgola;
					myinputmod.inputDoubleZero = _doppiozero;
					myinputmod.inputFormat = _formato;
					myinputmod.inputSavedDouble = _undonumber;
					myinputmod.inputPassword = _password;
					myinputmod.inputNegative = _negativo;
					Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),myinputmod.mostCurrent._inputnumericofrm.getObject());
					continue;
				case 4:
					// attende la terminazione dell'input numerico
					this.state = 7;
					if (!myinputmod.inputPending) {
						this.state = 6;
					}
					continue;
				case 6:
					this.state = 4;
					Common.Sleep(_ba,this,0);
					this.state = 11;
					return;
				case 7:
					this.state = 10;
					// Returns the number and not inputResult, even though inputResult was cleared
					// as well.
					Common.ReturnFromResumableSub(this,myinputmod.inputAmount);
					return;
				case 9:
					this.state = 10;
					Common.ReturnFromResumableSub(this,Common.Null);
					return;
				case 10:
					this.state = -1;
					continue;
				case 11:
					this.state = 4;
					continue;
				default:
					continue;
			}
			}
		}
	}
	/**
	 * Guarded by operatorePending. A busy call returns 0.0, the same value as a form closed with no
	 * choice.
	 */
	public static class ResumableSub_MyInputOperatore extends BA.ResumableSub {
		public ResumableSub_MyInputOperatore(com.renvalor.horeca.posby.myinputmod parent,BA ba) {
			this.parent = parent;
			this._ba = ba;
		}
		com.renvalor.horeca.posby.myinputmod parent;
		BA _ba;
		double _n = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
			switch (state) {
				case -1:
					Common.ReturnFromResumableSub(this,null);
					return;
				case 0:
					this.state = 1;
					continue;
				case 1:
					this.state = 10;
					if (myinputmod.operatorePending) {
						this.state = 3;
						continue;
					}
					this.state = 9;
					continue;
				case 3:
					this.state = 4;
					// Claiming operatorePending leaves inputPending alone, so the operator form
					// can open while another input is still waiting.
					myinputmod.operatorePending = false;
					// in uscita inputAmount contiene l'id dell'operatore scelto
					myinputmod.inputAmount = 0.0;
					Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),myinputmod.mostCurrent._operatorifrm.getObject());
					continue;
				case 4:
					// attende la terminazione della scelta operatore
					this.state = 7;
					if (!myinputmod.operatorePending) {
						this.state = 6;
					}
					continue;
				case 6:
					this.state = 4;
					Common.Sleep(_ba,this,0);
					this.state = 11;
					return;
				case 7:
					this.state = 10;
					Common.ReturnFromResumableSub(this,myinputmod.inputAmount);
					return;
				case 9:
					this.state = 10;
					_n = 0;
					Common.ReturnFromResumableSub(this,0.0);
					return;
				case 10:
					this.state = -1;
					continue;
				case 11:
					this.state = 4;
					continue;
				default:
					continue;
			}
			}
		}
	}
	/**
	 * Uses the same states, guarded by inputPending; only the title goes in, and the table choice
	 * comes back in inputAmount.
	 */
	public static class ResumableSub_MyInputtavolo extends BA.ResumableSub {
		public ResumableSub_MyInputtavolo(com.renvalor.horeca.posby.myinputmod parent,BA ba,String _titolo) {
			this.parent = parent;
			this._ba = ba;
			this._titolo = _titolo;
		}
		com.renvalor.horeca.posby.myinputmod parent;
		BA _ba;
		String _titolo;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
			switch (state) {
				case -1:
					Common.ReturnFromResumableSub(this,null);
					return;
				case 0:
					this.state = 1;
					continue;
				case 1:
					this.state = 10;
					if (myinputmod.inputPending) {
						this.state = 3;
						continue;
					}
					this.state = 9;
					continue;
				case 3:
					this.state = 4;
					myinputmod.inputPending = false;
					myinputmod.inputResult = "";
					// Both result fields are reset, so a form that writes nothing makes the wait
					// resolve to 0.0.
					myinputmod.inputAmount = 0.0;
					myinputmod.inputTitle = _titolo;
					Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),myinputmod.mostCurrent._elencotavolifrm.getObject());
					continue;
				case 4:
					// attende la scelta del tavolo
					this.state = 7;
					if (!myinputmod.inputPending) {
						this.state = 6;
					}
					continue;
				case 6:
					this.state = 4;
					Common.Sleep(_ba,this,0);
					this.state = 11;
					return;
				case 7:
					this.state = 10;
					Common.ReturnFromResumableSub(this,myinputmod.inputAmount);
					return;
				case 9:
					this.state = 10;
					Common.ReturnFromResumableSub(this,Common.Null);
					return;
				case 10:
					this.state = -1;
					continue;
				case 11:
					this.state = 4;
					continue;
				default:
					continue;
			}
			}
		}
	}
	/**
	 * Returns modRigaResult as its result. It is cleared before the form opens, so it is
	 * true only if modrigafrm sets it.
	 */
	public static class ResumableSub_MyModRiga extends BA.ResumableSub {
		public ResumableSub_MyModRiga(com.renvalor.horeca.posby.myinputmod parent,BA ba) {
			this.parent = parent;
			this._ba = ba;
		}
		com.renvalor.horeca.posby.myinputmod parent;
		BA _ba;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
			switch (state) {
				case -1:
					Common.ReturnFromResumableSub(this,null);
					return;
				case 0:
					this.state = 1;
					continue;
				case 1:
					this.state = 10;
					if (myinputmod.modRigaPending) {
						this.state = 3;
						continue;
					}
					this.state = 9;
					continue;
				case 3:
					this.state = 4;
					// The flag is claimed and the result cleared before StartActivity, so a second
					// request during the edit finds modRigaPending false and gets false back.
					myinputmod.modRigaPending = false;
					myinputmod.modRigaResult = false;
					Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),myinputmod.mostCurrent._modrigafrm.getObject());
					continue;
				case 4:
					// attende la terminazione della modrigafrm
					this.state = 7;
					if (!myinputmod.modRigaPending) {
						this.state = 6;
					}
					continue;
				case 6:
					this.state = 4;
					Common.Sleep(_ba,this,0);
					this.state = 11;
					return;
				case 7:
					this.state = 10;
					// Resolves to the Boolean that the row-edit form left in modRigaResult once it
					// has set modRigaPending back to true.
					Common.ReturnFromResumableSub(this,myinputmod.modRigaResult);
					return;
				case 9:
					this.state = 10;
					Common.ReturnFromResumableSub(this,false);
					return;
				case 10:
					this.state = -1;
					continue;
				case 11:
					this.state = 4;
					continue;
				default:
					continue;
			}
			}
		}
	}
}
