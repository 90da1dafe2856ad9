package com.renvalor.horeca.posby;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.util.Arrays;

public class data {
	public static class _separatoristru{
		public boolean IsInitialized;
		public int ID;
		public String Descrizione;
		public int Usato;
		public int UsatoLivelli;
		public int Avanzato;
		public int Stampato;
		public void Initialize() {
			IsInitialized = true;
			ID = 0;
			Descrizione = "";
			Usato = 0;
			UsatoLivelli = 0;
			Avanzato = 0;
			Stampato = 0;
		}
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	public static class _nomisaletype{
		public boolean IsInitialized;
		public String Nome;
		public int ChiediCoperti;
		public int CodiceCoperto;
		public int Righe;
		public int Colonne;
		public double Servizio;
		public int Usata;
		public void Initialize() {
			IsInitialized = true;
			Nome = "";
			ChiediCoperti = 0;
			CodiceCoperto = 0;
			Righe = 0;
			Colonne = 0;
			Servizio = 0;
			Usata = 0;
		}
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	public static class _variantitype{
		public boolean IsInitialized;
		public String Descrizione;
		public double PrezzoPiu;
		public double PrezzoMeno;
		public double PrezzoCon;
		public double PrezzoSenza;
		public String DescLunga;
		public int TipoVar;
		public String LinguaOrientale;
		public void Initialize() {
			IsInitialized = true;
			Descrizione = "";
			PrezzoPiu = 0;
			PrezzoMeno = 0;
			PrezzoCon = 0;
			PrezzoSenza = 0;
			DescLunga = "";
			TipoVar = 0;
			LinguaOrientale = "";
		}
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	public static class _cercastru{
		public boolean IsInitialized;
		public String Codice;
		public String DescrizioneB;
		public String DescrizioneL;
		public void Initialize() {
			IsInitialized = true;
			Codice = "";
			DescrizioneB = "";
			DescrizioneL = "";
		}
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	private static data mostCurrent = new data();

	public static int itemCount;
	public static _separatoristru[] separators;
	public static int separatorCount;
	public static int maxTavoloIndex;
	public static int paymentFlag;
	public static _nomisaletype[] noSaleRecords;
	public static _variantitype[] variants;
	public static List listB;
	public static _comandatype[] items;
public static String loadRooms(BA ba) throws Exception{
		int i = 0;
		File.TextReaderWrapper t = new File.TextReaderWrapper();
		String[] k = new String[0];
Arrays.fill(k,"");
		String s = "";

		// Every room first gets defaults (name "Sala n" with n one-based, 7 rows by 8 columns, no
		// service, -1 for the cover settings), so a room missing from the file or with a bad field
		// keeps a usable layout; room 0 is named "Sala 1".
		for (i = 0; i <= maxTavoloIndex - 1; i++) {
			noSaleRecords[i].Nome = "Sala " + BA.NumberToString((i + 1));
			noSaleRecords[i].ChiediCoperti = -1;
			noSaleRecords[i].CodiceCoperto = -1;
			noSaleRecords[i].Righe = 7;
			noSaleRecords[i].Colonne = 8;
			noSaleRecords[i].Servizio = 0;
			noSaleRecords[i].Usata = 0;
		}
		// paymentFlag counts the enabled rooms read from the file and stays 0 when the file is
		// missing.
		paymentFlag = 0;
		if (Common.File.Exists(Common.File.getDirInternal(), "menu/setsale.rq") == false) {
			return "";
		}
		t.Initialize(Common.File.OpenInput(Common.File.getDirInternal(), "menu/setsale.rq").getObject());
		while (t.Ready()) {
			s = mostCurrent.masker.clean(ba, t.ReadLine());
			if (s.indexOf(";") > -1) {
				k = Common.Regex.Split(";", s);
				// Each row is "index;name;flag;enabled;ask covers;cover code;service
				// on;service;...;rows;columns", and only indices 0 to maxTavoloIndex-1 are kept,
				// so an index outside that range is dropped instead of overflowing noSaleRecords.
				if (((int) mostCurrent.masker.toDouble(ba, k[0])) >= 0 && ((int) mostCurrent.masker.toDouble(ba, k[0])) < maxTavoloIndex) {
					// only enabled rooms (column 2 = 0, column 3 = 1) are configured from the file
					if (mostCurrent.masker.toDouble(ba, k[2]) == 0 && mostCurrent.masker.toDouble(ba, k[3]) == 1) {
						try {
							noSaleRecords[((int) mostCurrent.masker.toDouble(ba, k[0]))].Nome = (String) (k[1]);
						} catch (Exception e) {
								(ba.processBA == null ? ba : ba.processBA).setLastException(e);
							// If the name column is missing the room falls back to the same
							// one-based default name, e.g. index 2 becomes "Sala 3".
							noSaleRecords[((int) mostCurrent.masker.toDouble(ba, k[0]))].Nome = "Sala " + BA.NumberToString(((int) mostCurrent.masker.toDouble(ba, k[0])) + 1);
						}
						paymentFlag += 1;
						try {
							noSaleRecords[((int) mostCurrent.masker.toDouble(ba, k[0]))].ChiediCoperti = ((int) mostCurrent.masker.toDouble(ba, k[4]));
						} catch (Exception e) {
								(ba.processBA == null ? ba : ba.processBA).setLastException(e);
							noSaleRecords[((int) mostCurrent.masker.toDouble(ba, k[0]))].ChiediCoperti = -1;
						}
						try {
							noSaleRecords[((int) mostCurrent.masker.toDouble(ba, k[0]))].CodiceCoperto = ((int) mostCurrent.masker.toDouble(ba, k[5]));
						} catch (Exception e) {
								(ba.processBA == null ? ba : ba.processBA).setLastException(e);
							noSaleRecords[((int) mostCurrent.masker.toDouble(ba, k[0]))].CodiceCoperto = -1;
						}
						try {
							// The service charge in column 7 applies only when column 6 is exactly
							// 1; any other value or a missing column leaves it at 0.
							if (mostCurrent.masker.toDouble(ba, k[6]) == 1) {
								noSaleRecords[((int) mostCurrent.masker.toDouble(ba, k[0]))].Servizio = (double) (mostCurrent.masker.toDouble(ba, k[7]));
							} else {
								noSaleRecords[((int) mostCurrent.masker.toDouble(ba, k[0]))].Servizio = 0;
							}
						} catch (Exception e) {
								(ba.processBA == null ? ba : ba.processBA).setLastException(e);
							noSaleRecords[((int) mostCurrent.masker.toDouble(ba, k[0]))].Servizio = 0;
						}
						try {
							// A row or column count of zero or less falls back to the 7 by 8
							// default grid, so a room never gets an empty grid.
							if (mostCurrent.masker.toDouble(ba, k[9]) > 0) {
								noSaleRecords[((int) mostCurrent.masker.toDouble(ba, k[0]))].Righe = ((int) mostCurrent.masker.toDouble(ba, k[9]));
							} else {
								noSaleRecords[((int) mostCurrent.masker.toDouble(ba, k[0]))].Righe = 7;
							}
						} catch (Exception e) {
								(ba.processBA == null ? ba : ba.processBA).setLastException(e);
							noSaleRecords[((int) mostCurrent.masker.toDouble(ba, k[0]))].Righe = 7;
						}
						try {
							if (mostCurrent.masker.toDouble(ba, k[10]) > 0) {
								noSaleRecords[((int) mostCurrent.masker.toDouble(ba, k[0]))].Colonne = ((int) mostCurrent.masker.toDouble(ba, k[10]));
							} else {
								noSaleRecords[((int) mostCurrent.masker.toDouble(ba, k[0]))].Colonne = 8;
							}
						} catch (Exception e) {
								(ba.processBA == null ? ba : ba.processBA).setLastException(e);
							noSaleRecords[((int) mostCurrent.masker.toDouble(ba, k[0]))].Colonne = 8;
						}

					}
				}
			}
		}
		t.Close();
		return "";
	}
public static String loadSeparators(BA ba) throws Exception{
		int i = 0;
		File.TextReaderWrapper t = new File.TextReaderWrapper();
		String[] k = new String[0];
Arrays.fill(k,"");
		String s = "";

		// Slot 0 always starts as an in-use "Segue" entry with ID 0, and slots 1 to 5 as unused
		// ones, so the array needs at least 6 elements.
		separators[0].Descrizione = "Segue";
		separators[0].Usato = 1;
		separators[0].ID = 0;
		for (i = 1; i <= 4 + 1; i++) {
			separators[i].Descrizione = "Segue";
			separators[i].Usato = 0;
			separators[i].ID = 0;
		}

		if (Common.File.Exists(Common.File.getDirInternal(), "menu/separatori.rq") == false) {
			// Without the file the count is 1, so the default entry in slot 0 is the only
			// separator.
			separatorCount = 1;
			return "";
		}

		// With the file the count restarts at 0 and file rows overwrite slots from 0 upward, so
		// the default in slot 0 is replaced by the first row whose column 2 is 1.
		separatorCount = 0;
		t.Initialize(Common.File.OpenInput(Common.File.getDirInternal(), "menu/separatori.rq").getObject());
		while (t.Ready()) {
			s = mostCurrent.masker.clean(ba, t.ReadLine());
			if (s.indexOf(";") > -1) {
				k = Common.Regex.Split(";", s);
				if (Common.IsNumber(k[0])) {
					// Only rows with column 2 equal to 1 are stored, so Usato is always 1 for
					// loaded entries; nothing here bounds separatorCount against the array length.
					if (mostCurrent.masker.toDouble(ba, k[2]) == 1) {
						separators[separatorCount].Descrizione = (String) (k[1]);
						separators[separatorCount].Usato = ((int) mostCurrent.masker.toDouble(ba, k[2]));
						separators[separatorCount].ID = ((int) mostCurrent.masker.toDouble(ba, k[0]));
						separatorCount += 1;
					}
				}
			}
		}
		t.Close();
		return "";
	}
public static String loadVariants(BA ba) throws Exception{
		int i = 0;
		File.TextReaderWrapper t = new File.TextReaderWrapper();
		String[] k = new String[0];
Arrays.fill(k,"");
		String s = "";
		_cercastru sr = null;

		
		if (listB.IsInitialized() == false)
		{
			listB.Initialize();
		}
		// listB is cleared before loading so repeated calls do not duplicate search entries.
		listB.Clear();
		// Variants are indexed directly by their numeric code, so the array holds codes 0 to 2000
		// (2001 slots); the table is rebuilt from scratch on every load.
		variants = new _variantitype[(int) (2000) + 1];
			for(int i0 = 0;i0<variants.length;i0++ ){
				variants[i0] = new _variantitype();
			};

		for (i = 0; i <= 2000; i++) {
			variants[i].DescLunga = "";
			variants[i].Descrizione = "";
			variants[i].LinguaOrientale = "";
		}

		if (Common.File.Exists(Common.File.getDirInternal(), "menu/varianti.rq") == false) {
			return "";
		}
		t.Initialize(Common.File.OpenInput(Common.File.getDirInternal(), "menu/varianti.rq").getObject());
		while (t.Ready()) {
			s = mostCurrent.masker.clean(ba, t.ReadLine());
			if (s.indexOf(";") > -1) {
				k = Common.Regex.Split(";", s);
				if (Common.IsNumber(k[0])) {
					variants[(int) Double.parseDouble(k[0])].Descrizione = (String) (k[1]);
					// Prices may use a comma as the decimal mark: "1,50" is read as 1.5.
					variants[(int) Double.parseDouble(k[0])].PrezzoPiu = Double.parseDouble(k[2].replace(",", "."));
					variants[(int) Double.parseDouble(k[0])].PrezzoMeno = Double.parseDouble(k[3].replace(",", "."));
					variants[(int) Double.parseDouble(k[0])].PrezzoCon = Double.parseDouble(k[4].replace(",", "."));
					variants[(int) Double.parseDouble(k[0])].PrezzoSenza = Double.parseDouble(k[5].replace(",", "."));
					// An empty long description falls back to the short one, so DescLunga is never
					// empty when Descrizione is set.
					if (k[6].equals("")) {
						variants[(int) Double.parseDouble(k[0])].DescLunga = variants[(int) Double.parseDouble(k[0])].Descrizione;
					} else {
						variants[(int) Double.parseDouble(k[0])].DescLunga = (String) (k[6]);
					}
					variants[(int) Double.parseDouble(k[0])].TipoVar = ((int) Double.parseDouble(k[7]));
					variants[(int) Double.parseDouble(k[0])].LinguaOrientale = (String) ("");
					
					// the oriental-language column is optional
					try {
						variants[(int) Double.parseDouble(k[0])].LinguaOrientale = k[8];
					} catch (Exception e) {
							(ba.processBA == null ? ba : ba.processBA).setLastException(e);
						Common.LogImpl("324510500", (Common.LastException(ba).getMessage()), 0);
					}
					
					sr = new _cercastru();
					sr.Codice = (String) (k[0]);
					// The search entry drops every "#" from both descriptions before encoding
					// them.
					sr.DescrizioneB = (String) (mostCurrent.masker.encode(ba, (String) (variants[(int) Double.parseDouble(k[0])].Descrizione.replace("#", ""))));
					sr.DescrizioneL = (String) (mostCurrent.masker.encode(ba, (String) (variants[(int) Double.parseDouble(k[0])].DescLunga.replace("#", ""))));
					listB.Add(sr);
				}
			}
		}
		t.Close();
		return "";
	}
/**
 * Counts the items with Selezionato equal to 1, scanning indices 0 to itemCount inclusive and
 * stopping at the first item whose Codice is 0, which marks the end of the used entries.
 */
public static int countSelectedOrders(BA ba) throws Exception{
		int i = 0;
		int cont = 0;

		for (i = 0; i <= itemCount; i++) {
			if (items[i].Codice == 0) {
				break;
			}
			if (items[i].Selezionato == 1) {
				cont += 1;
			}
		}
		return cont;
	}
}
