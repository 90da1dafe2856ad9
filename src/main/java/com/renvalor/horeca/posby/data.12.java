package com.renvalor.horeca.posby;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;

import java.util.Arrays;

@SuppressWarnings("unused")
public class data {

	//class Variables:
	public static _articolitype[] articles = null;

	public static _separatoristru[] separators = null;
	public static int separatorCount = 0;
	private static data mostCurrent = new data();
	public static int orderFlag4= 0;
	public static int[][][] gridCells = null;
	public static int currentItemIndex= 0;
	public static _uscitetype[] exits = null;
	public static int exitCount = 0;
	public static String paymentNote = "";
	public static _tavolitype[] tables = null;
	public static _nomisaletype[] noSaleRecords = null;
	public static int decimalDigits = 0;


	public static _layouttype[] layouts = null;
	public static int lastTableIndex = 0;
	public static boolean hasTableAliases = false;
	public static int covers = 0;
	public static int currentTable = 0;
	public static int clientIndex = 0;
	public static int macroCursor = 0;

	/**
	 * Returns the cover code for the current table's room. Room numbers in Sala are 1-based, so
	 * room 1 reads noSaleRecords[0]. With no table selected, or covers mode other than 1, the
	 * result is 0.
	 */
	public static int getCoverCode(BA ba) throws Exception{
		int _n = 0;
		_n = 0;
		if (mostCurrent.autoRegForm._coversmode /*int*/  == (int) (1) && currentTable > (int) (0)) {
			_n = (int) (tables[currentTable].Sala - 1);
			// A room's own settings are used only when the cover flag is 1, ChiediCoperti is set
			// (not -1) and CodiceCoperto is either set or the value -999. Otherwise the form's
			// default covers apply.
			if (mostCurrent.autoRegForm._coverflag /*int*/  == (int) (1) && noSaleRecords[_n].ChiediCoperti > -(int) (1) && (noSaleRecords[_n].CodiceCoperto > -(int) (1) || noSaleRecords[_n].CodiceCoperto == (int) (-999))) {
				// The room's code is returned only when it asks for covers (ChiediCoperti 1). Any
				// other set value yields 0.
				if (noSaleRecords[_n].ChiediCoperti == (int) (1)) {
					_n = (int) (noSaleRecords[_n].CodiceCoperto);
				}
				else {
					_n = (int) (0);
				}
			}
			else {
				_n = (int) (mostCurrent.autoRegForm._defaultcovers /*int*/ );
			}
		}
		return _n;
	}
	/**
	 * Picks one of ten price slots for article modifierSet. Any other slot value, including 0,
	 * falls back to Prezzobase. The chosen slot is also stored in orderFlag4.
	 */
	public static double getItemPrice(BA ba,int modifierSet) throws Exception{
		double _n = 0;
		int _weekday = 0;
		_n = 0;
		// An order-row value from 1 to decimalDigits is taken directly as the slot. It also seeds
		// covers when covers is unset or no item is current.
		if (mostCurrent.clientCameraForm._ordrows /*int*/  > (int) (0) && mostCurrent.clientCameraForm._ordrows /*int*/  <= data.decimalDigits) {
			orderFlag4 = mostCurrent.clientCameraForm._ordrows /*int*/ ;
			if ((int) (covers) <= (int) (0) || currentItemIndex == 0) {
				covers = mostCurrent.clientCameraForm._ordrows /*int*/ ;
			}
		}
		else if (mostCurrent.autoRegForm._coverflag /*int*/  == (int) (0)) {
			orderFlag4 = (int) (1);
		}
		else {
			// weekday index starting from Monday (0..6) for the price list grid
			_weekday = (int) (DateTime.GetDayOfWeek(mostCurrent.appModule._now(ba)) - 2);
			if (_weekday < 0) {
				_weekday = (int) (6);
			}
			// The grid is indexed by macro, then weekday (0..6), then hour (0..23). For example,
			// Tuesday at 14:00 reads gridCells[macroCursor][1][14].
			orderFlag4 = (int) (gridCells[macroCursor][_weekday][DateTime.GetHour(mostCurrent.appModule._now(ba))]);
		}
		switch (orderFlag4) {
			case 1:
				_n = (double) (articles[modifierSet].Prezzo1);
				break;
			case 2:
				_n = (double) (articles[modifierSet].Prezzo2);
				break;
			case 3:
				_n = (double) (articles[modifierSet].Prezzo3);
				break;
			case 4:
				_n = (double) (articles[modifierSet].Prezzo4);
				break;
			case 5:
				_n = (double) (articles[modifierSet].Prezzo5);
				break;
			case 6:
				_n = (double) (articles[modifierSet].Prezzo6);
				break;
			case 7:
				_n = (double) (articles[modifierSet].Prezzo7);
				break;
			case 8:
				_n = (double) (articles[modifierSet].Prezzo8);
				break;
			case 9:
				_n = (double) (articles[modifierSet].Prezzo9);
				break;
			case 10:
				_n = (double) (articles[modifierSet].Prezzo10);
				break;
			default:
				_n = (double) (articles[modifierSet].Prezzobase);
				break;
		}
		// A zero price falls back to Prezzobase except for articles of Tipo 3, or when articles[0]
		// has Tipo 18. In those cases a zero price is kept.
		if (articles[modifierSet].Tipo != (int) (3) && articles[(int) (0)].Tipo != (int) (18)) {
			if (_n == 0) {
				_n = (double) (articles[modifierSet].Prezzobase);
			}
		}
		return _n;
	}
	/**
	 * Increments the persisted counter in progcom.dat and rewrites the file. The value stays in
	 * 1..255: 255 wraps to 1, and a missing file yields 1. The new value is left in clientIndex.
	 */
	public static String advanceCounter(BA ba) throws Exception{
		clientIndex = 0;
		if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"progcom.dat")) {
			anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
			_tr.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"progcom.dat").getObject()));
			clientIndex = (int) (mostCurrent.numberParser._evalnumber(ba,_tr.ReadLine()) /*double*/ );
			_tr.Close();
		}
		clientIndex++ ;
		if (clientIndex > 255) {
			clientIndex = (int) (1);
		}
		anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
		// Passing False to OpenOutput overwrites the file, so it only ever holds the single latest
		// value.
		_tw.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"progcom.dat",anywheresoftware.b4a.keywords.Common.False).getObject()));
		_tw.WriteLine(BA.NumberToString(clientIndex));
		_tw.Close();
		return "";
	}
	/**
	 * Returns the room's ChiediCoperti when both it and CodiceCoperto are set. Otherwise it
	 * returns the covers mode itself, which is 1 here. It returns 0 when covers mode is not 1 or
	 * no table is selected.
	 */
	public static int getCoverRequest(BA ba) throws Exception{
		int _n = 0;
		_n = 0;
		if ((int) (mostCurrent.autoRegForm._coversmode /*int*/ ) == 1 && currentTable > (int) (0)) {
			if (noSaleRecords[(int) (tables[currentTable].Sala - 1)].ChiediCoperti > -(int) (1) && noSaleRecords[(int) (tables[currentTable].Sala - 1)].CodiceCoperto > -(int) (1)) {
				_n = (int) (noSaleRecords[(int) (tables[currentTable].Sala - 1)].ChiediCoperti);
			}
			else {
				_n = (int) (mostCurrent.autoRegForm._coversmode /*int*/ );
			}
		}
		return _n;
	}
	/**
	 * The parameter hides the static field of the same name, so only the local copy is adjusted.
	 * Unless index adjustment or zero-based mode is on, the index is first lowered by one.
	 */
	public static int findSeparatorIndex(BA ba,int currentItemIndex) throws Exception{
		int _n = 0;
		if (mostCurrent.autoRegForm._indexadjust /*int*/  == (int) (0)) {
			if (mostCurrent.autoRegForm._zerobased /*int*/  == (int) (0)) {
				currentItemIndex = (int) (currentItemIndex - 1);
			}
		}
		_n = 0;
		{
			final int step1 = 1;
			final int limit1 = (int)(separatorCount);
			// The bound is inclusive, so separators must hold at least separatorCount + 1 entries.
			for (_n = (int)(0); (step1 > 0 && _n <= limit1) || (step1 < 0 && _n >= limit1); _n = ((int)(0 + _n + step1))) {
				// The match is against ID == index - 1, applied on top of the adjustment above.
				if (separators[_n].ID == (int) (currentItemIndex - 1)) {
					return _n;
				}
			}
		}
;
		// Not found also returns 0, which cannot be told apart from a match at position 0.
		_n = (int) (0);
		return _n;
	}
	/**
	 * Resets the layout, table and exit arrays, then reloads them from the room map and exit
	 * files. Layouts are cleared up to lastTableIndex + 1 and tables up to lastTableIndex, both
	 * inclusive.
	 */
	public static String loadConfig(BA ba) throws Exception{
		int _n = 0;
		paymentNote = "Maggiorazione";
		hasTableAliases = false;
		String[] _tempstringarray = new String[0];
		Arrays.fill(_tempstringarray,"");
		_n = 0;
		{
			final int step4 = 1;
			final int limit4 = (int)(lastTableIndex + 1);
			for (_n = (int)(0); (step4 > 0 && _n <= limit4) || (step4 < 0 && _n >= limit4); _n = ((int)(0 + _n + step4))) {
				layouts[_n].AliasTavolo = "";
				layouts[_n].Sala = (int) (0);
				layouts[_n].Tavolo = (int) (0);
				layouts[_n].Icona = (int) (0);
			}
		}
;
		_n = 0;
		{
			final int step9 = 1;
			final int limit9 = (int)(lastTableIndex);
			for (_n = (int)(0); (step9 > 0 && _n <= limit9) || (step9 < 0 && _n >= limit9); _n = ((int)(0 + _n + step9))) {
				tables[_n].Stato = (int) (0);
				tables[_n].Importo = " ";
				tables[_n].Alias = "Tavolo " + BA.NumberToString(_n);
				tables[_n].Cliente = "";
				tables[_n].TavoloPadre = (int) (0);
				tables[_n].Icona = (int) (0);
				tables[_n].Usato = (int) (Double.parseDouble("0"));
				tables[_n].StatoConti = "";
				tables[_n].TempoApertura = "";
				tables[_n].Lento = (int) (0);
			}
		}
;
		// Entry 1001 must exist in tables. It is marked with Usato 99 after the reset loop, so the
		// loop does not clear it.
		tables[(int) (1001)].Usato = (int) (Double.parseDouble("99"));
		if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"menu/mappasale.rq")) {
			try {
				anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
				_tr.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"menu/mappasale.rq").getObject()));
				// Each line uses the field order slot;table;alias;room;icon. Any exception here is
				// logged and stops reading the rest of the file.
				while (_tr.Ready()) {
					String _s = "";
					_s = mostCurrent.numberParser._normaliseline(ba,_tr.ReadLine());
					if (_s.indexOf(";") > -1) {
						_tempstringarray = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_s);
						// Slots below 1000 with a non-negative room are layout rows. A table
						// number above 0 also marks that table as used and copies its room and
						// icon.
						if (Double.parseDouble(_tempstringarray[(int) (0)]) < (int) (1000)) {
							if (mostCurrent.numberParser._evalnumber(ba,_tempstringarray[(int) (3)]) >= (int) (0)) {
								layouts[(int) (Double.parseDouble(_tempstringarray[(int) (0)]))].Tavolo = (int) (Double.parseDouble(_tempstringarray[(int) (1)]));
								layouts[(int) (Double.parseDouble(_tempstringarray[(int) (0)]))].Sala = (int) (Double.parseDouble(_tempstringarray[(int) (3)]));
								layouts[(int) (Double.parseDouble(_tempstringarray[(int) (0)]))].Icona = (int) (Double.parseDouble(_tempstringarray[(int) (4)]));
								layouts[(int) (Double.parseDouble(_tempstringarray[(int) (0)]))].AliasTavolo = _tempstringarray[(int) (2)];
								if (_tempstringarray[(int) (2)].trim().equals("") == false) {
									hasTableAliases = true;
									if (Double.parseDouble(_tempstringarray[(int) (1)]) > (int) (0)) {
										tables[(int) (Double.parseDouble(_tempstringarray[(int) (1)]))].Alias = _tempstringarray[(int) (2)];
									}
								}
								if (Double.parseDouble(_tempstringarray[(int) (1)]) > (int) (0)) {
									tables[(int) (Double.parseDouble(_tempstringarray[(int) (1)]))].Usato = (int) (Double.parseDouble("1"));
									tables[(int) (Double.parseDouble(_tempstringarray[(int) (1)]))].Sala = (int) (Double.parseDouble(_tempstringarray[(int) (3)]));
									tables[(int) (Double.parseDouble(_tempstringarray[(int) (1)]))].Icona = (int) (Double.parseDouble(_tempstringarray[(int) (4)]));
								}
							}
						}
						// Row 1000 carries the surcharge label in field 2. The label keeps its
						// default when that field is absent.
						if (_tempstringarray[(int) (0)].equals(BA.NumberToString(1000))) {
							paymentNote = "Maggiorazione";
							try {
								paymentNote = _tempstringarray[(int) (2)].trim();
							} catch (Exception e) {
								(ba.processBA == null ? ba : ba.processBA).setLastException(e);
								anywheresoftware.b4a.keywords.Common.LogImpl("324641595",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
							}
						}
					}
				}
				_tr.Close();
			} catch (Exception e) {
				(ba.processBA == null ? ba : ba.processBA).setLastException(e);
				anywheresoftware.b4a.keywords.Common.LogImpl("324641603",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
			}
		}
		_n = 0;
		{
			final int step129 = 1;
			final int limit129 = (int)(exitCount);
			// Also an inclusive bound, so exits needs exitCount + 1 entries.
			for (_n = (int)(0); (step129 > 0 && _n <= limit129) || (step129 < 0 && _n >= limit129); _n = ((int)(0 + _n + step129))) {
				exits[_n].Uscita = (int) (0);
				exits[_n].Descrizione = "";
			}
		}
;
		if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"menu/uscite.rq")) {
			anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
			_tr.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"menu/uscite.rq").getObject()));
			_n = (int) (0);
			while (_tr.Ready()) {
				String _s = "";
				_s = mostCurrent.numberParser._normaliseline(ba,_tr.ReadLine());
				if (_s.indexOf(";") > -1) {
					_tempstringarray = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_s);
					if (mostCurrent.numberParser._evalnumber(ba,_tempstringarray[(int) (0)]) > (int) (0)) {
						// Only exit numbers from 1 to exitCount are kept. They are packed from
						// index 0 in file order, so array position does not equal exit number.
						if (mostCurrent.numberParser._evalnumber(ba,_tempstringarray[(int) (0)]) <= exitCount) {
							exits[_n].Uscita = (int) (mostCurrent.numberParser._evalnumber(ba,_tempstringarray[(int) (0)]));
							exits[_n].Descrizione = _tempstringarray[(int) (1)];
							_n = (int) (_n + 1);
						}
					}
				}
			}
			_tr.Close();
		}
		return "";
	}
	/**
	 * One exit entry: the exit number and its description.
	 */
	public static class _uscitetype{
		public boolean IsInitialized;
		public int Uscita;
		public String Descrizione;
		public void Initialize() {
			IsInitialized = true;
			Uscita = 0;
			Descrizione = "";
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}
}
