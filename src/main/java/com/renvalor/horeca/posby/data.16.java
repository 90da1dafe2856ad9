package com.renvalor.horeca.posby;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;

import java.util.Arrays;

public class data
{
	private static data mostCurrent = new data();
	public static int operatorCount = 0;
	public static _tavolitype[] tables = null;
	public static int pendingCount = 0;
	public static double amount = 0.0;
	public static int covers = 0;
	public static int commandNumber = 0;
	public static String rowsData = "";
	public static String modifiedData = "";
	public static String totalsData = "";

	// Resets all 1000 tables, then reads the records (separated by ':', fields by ';')
	public static String _loadtables(BA ba, String Tavolitemp) throws Exception
	{
		// Assumes tables already holds at least 1000 non-null entries. Every slot is reset first,
		// so a table missing from the input shows as cleared rather than keeping its earlier
		// state.
		for (int t = 0; t <= 999; t++) {
			tables[t].Stato = 0;
			// The amount resets to a single space, while Initialize uses an empty string.
			tables[t].Importo = " ";
			tables[t].Carrello = 0;
			tables[t].UltimoOperatore = 0;
			tables[t].Usato = 0;
			tables[t].Cliente = "";
			tables[t].StatoConti = "";
			tables[t].TempoApertura = "";
			tables[t].TavoloPadre = 0;
			tables[t].Lento = 0;
			tables[t].Coperti = 0;
		}
		Arrays.fill(new String[0], "");
		Arrays.fill(new String[0], "");
		// An empty input, or one with consecutive ':' separators, yields empty records, which are
		// skipped.
		for (String record : Regex.Split(":", Tavolitemp)) {
			if (!record.equals("")) {
				String[] fields = Regex.Split(";", record);
				// Records with fewer than 14 fields are ignored whole, so the fields[13] read
				// below is always in range.
				if (fields.length < 14) {
					continue;
				}
				// Numeric fields are parsed as double and then truncated, so "12.0" becomes table
				// 12. Text that is not a number throws NumberFormatException, which propagates to
				// the caller and stops the remaining records.
				int t = (int) Double.parseDouble(fields[0]);
				// Index 0 is never written, and numbers outside the array are dropped without
				// error.
				if (t > 0 && t < tables.length) {
					tables[t].Stato = (int) Double.parseDouble(fields[1]);
					tables[t].Importo = fields[2];
					tables[t].Alias = fields[3];
					tables[t].Usato = (int) Double.parseDouble(fields[4]);
					tables[t].Carrello = (int) Double.parseDouble(fields[5]);
					tables[t].UltimoOperatore = (int) Double.parseDouble(fields[6]);
					tables[t].Cliente = fields[7];
					tables[t].TavoloPadre = (int) Double.parseDouble(fields[8]);
					// Only the account state and the opening time are trimmed. The other text
					// fields keep their surrounding spaces.
					tables[t].StatoConti = fields[9].trim();
					tables[t].Coperti = (int) Double.parseDouble(fields[10]);
					tables[t].TempoApertura = fields[11].trim();
					// Field 12 is not read.
					tables[t].Lento = (int) vb._tonumber(ba, fields[13]);
				}
			}
		}
		// The loaded data lives only in the static tables array. The return value is always empty.
		return "";
	}

	// Builds the command string; the $...$ placeholders are filled in later
	public static String _buildcommand(BA ba) throws Exception
	{
		// The modified and totals buffers are cleared here before the collectors run.
		modifiedData = "";
		totalsData = "";
		// The collectors must run before the string is assembled, because their output is spliced
		// in below.
		_collectmodified(ba);
		_collectrows(ba);
		_collecttotals(ba);
		String operatorText = BA.NumberToString(operatorCount);
		String numberText = BA.NumberToString(commandNumber);
		// The amount is written with at least one integer digit, exactly two decimals and no
		// grouping, so 3.5 becomes "3.50".
		String amountText = Common.NumberFormat2(amount, 1, 2, 2, false);
		String coversText = BA.NumberToString(covers);
		String pendingText = BA.NumberToString(pendingCount);
		// The rowsData on the right is read before the assignment. The result is therefore a
		// header, then modifiedData, the rows built by the collectors, and totalsData, closed by
		// "?!?". Placeholders between '$' signs are left for later substitution. Field order is
		// positional, so adding or moving a field shifts every field that follows it.
		rowsData = "$$$?$%B;R;$Tavolo$;$SottoTavolo$;" + operatorText + ";" + numberText
				+ ";$Modo$;$Azione$;$Coperti$;" + amountText + ";" + coversText + ";$Camera$;" + pendingText + ";$Azione1$;"
				+ BA.NumberToString(comandaform._actioncode)
				+ "; $IDPagamento$; $CodiceLotteria$;$CodiceStripe$; ; ; ; ; ; ;" + modifiedData
				+ rowsData + totalsData + "?!?";
		// The command is returned through rowsData. This method always returns an empty string.
		return "";
	}

/**
 * An order line. Initialize sets all numbers to zero and all text to empty; IsInitialized records
 * that this has been done.
 */
public static class _comandatype {
	public boolean IsInitialized;

	public int Codice;
	public String Descrizione;
	public String DescLunga;
	public int Tipo;
	public int TipoVar;
	public double Prezzo;
	public double PrezzoOriginale;
	public double ImportoCalcolato;
	public double ImportoPerCassa;
	public int ImportoForzato;
	public double Qta;
	public double OldQta;
	public int Uscita;
	public int Stampato;
	public int Selezionato;
	public int InDivisione;
	public int IDReparto;
	public int LastTipo;
	public int ZeroConPC;
	public int ModValore;
	public int ModDescrizione;
	public int Avanzato;
	public String UID;
	public int ComboAperta;
	public int Combo;
	public int Gusto;
	public int SottoConto;
	public int ModSottoConto;
	public long Abbuonato;
	public long OldAbbuonato;
	public int DaMacro;
	public int Turno;

	public void Initialize() {
		IsInitialized = true;

		Codice = 0;
		Descrizione = "";
		DescLunga = "";
		Tipo = 0;
		TipoVar = 0;
		Prezzo = 0;
		PrezzoOriginale = 0;
		ImportoCalcolato = 0;
		ImportoPerCassa = 0;
		ImportoForzato = 0;
		Qta = 0;
		OldQta = 0;
		Uscita = 0;
		Stampato = 0;
		Selezionato = 0;
		InDivisione = 0;
		IDReparto = 0;
		LastTipo = 0;
		ZeroConPC = 0;
		ModValore = 0;
		ModDescrizione = 0;
		Avanzato = 0;
		UID = "";
		ComboAperta = 0;
		Combo = 0;
		Gusto = 0;
		SottoConto = 0;
		ModSottoConto = 0;
		Abbuonato = 0;
		OldAbbuonato = 0;
		DaMacro = 0;
		Turno = 0;
	}
	@Override
	public String toString() {
		// Fields are rendered generically by the B4A runtime, so adding a field changes this
		// output with no edit here.
		return BA.TypeToString(this, false);
	}
}
/**
 * Room settings. Righe and Colonne default to zero until they are assigned.
 */
public static class _nomisaletype {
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
/**
 * Operator record. The password is kept as an integer, so it defaults to 0 after Initialize.
 */
public static class _operatoristru {
	public boolean IsInitialized;

	public String Nome;
	public int Password;
	public int Chiusure;
	public int Sconti;
	public int Storni;
	public int Prezzi;
	public int Preconto;

	public void Initialize() {
		IsInitialized = true;

		Nome = "";
		Password = 0;
		Chiusure = 0;
		Sconti = 0;
		Storni = 0;
		Prezzi = 0;
		Preconto = 0;
	}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}
}
public static class _uscitetype {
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
public static class _pagamentistru {
	public boolean IsInitialized;

	public String Descrizione;
	public int IDPagamento;
	public int Elettronico;
	public int POS;

	public void Initialize() {
		IsInitialized = true;

		Descrizione = "";
		IDPagamento = 0;
		Elettronico = 0;
		POS = 0;
	}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}
}
public static class _layouttype {
	public boolean IsInitialized;

	public String AliasTavolo;
	public int Sala;
	public int Tavolo;
	public int Icona;

	public void Initialize() {
		IsInitialized = true;

		AliasTavolo = "";
		Sala = 0;
		Tavolo = 0;
		Icona = 0;
	}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}
}
/**
 * Table state filled by _loadtables. It carries Icona and Sala, which _loadtables does not set, so
 * they keep whatever value they held before.
 */
public static class _tavolitype {
	public boolean IsInitialized;

	public int Stato;
	public String Importo;
	public String Alias;
	public int Usato;
	public int Icona;
	public int Sala;
	public int Carrello;
	public int UltimoOperatore;
	public String Cliente;
	public int TavoloPadre;
	public String StatoConti;
	public String TempoApertura;
	public int Lento;
	public int Coperti;

	public void Initialize() {
		IsInitialized = true;

		Stato = 0;
		// Initialize gives an empty amount, whereas _loadtables resets it to " ". Code that checks
		// for "no amount" sees different values depending on which path ran last.
		Importo = "";
		Alias = "";
		Usato = 0;
		Icona = 0;
		Sala = 0;
		Carrello = 0;
		UltimoOperatore = 0;
		Cliente = "";
		TavoloPadre = 0;
		StatoConti = "";
		TempoApertura = "";
		Lento = 0;
		Coperti = 0;
	}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}
}
/**
 * Message entry. Orario and UID are long values and default to zero.
 */
public static class _messaggitype {
	public boolean IsInitialized;

	public String Messaggio;
	public String Postazione;
	public int Fumetto;
	public int Suono;
	public long Orario;
	public long UID;

	public void Initialize() {
		IsInitialized = true;

		Messaggio = "";
		Postazione = "";
		Fumetto = 0;
		Suono = 0;
		Orario = 0;
		UID = 0;
	}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}
}
public static class _elencocopertitype {
	public boolean IsInitialized;

	public int Codice;
	public double Qta;
	public double Prezzo;

	public void Initialize() {
		IsInitialized = true;

		Codice = 0;
		Qta = 0;
		Prezzo = 0;
	}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}
}
public static class _clienticameratype {
	public boolean IsInitialized;

	public String Camera;
	public String Cliente;
	public String SubCodice;

	public void Initialize() {
		IsInitialized = true;

		Camera = "";
		Cliente = "";
		SubCodice = "";
	}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}
}
/**
 * Article with ten price levels plus a base price, all zero until they are set.
 */
public static class _articolitype {
	public boolean IsInitialized;

	public String Descrizione;
	public String DescLunga;
	public int Tipo;
	public double Prezzo1;
	public double Prezzo2;
	public double Prezzo3;
	public double Prezzo4;
	public double Prezzo5;
	public double Prezzo6;
	public double Prezzo7;
	public double Prezzo8;
	public double Prezzo9;
	public double Prezzo10;
	public double Prezzobase;
	public int Uscita;
	public int Reparto;
	public int Mediata;
	public double Moltiplica;
	public String LinguaOrientale;
	public int ColorePersonalizzato;
	public long BackColor;
	public long ForeColor;
	public double MaxGusti;
	public int nGruppoVAR;
	public int nVarPrep;
	public String ParametriPiatto;

	public void Initialize() {
		IsInitialized = true;

		Descrizione = "";
		DescLunga = "";
		Tipo = 0;
		Prezzo1 = 0;
		Prezzo2 = 0;
		Prezzo3 = 0;
		Prezzo4 = 0;
		Prezzo5 = 0;
		Prezzo6 = 0;
		Prezzo7 = 0;
		Prezzo8 = 0;
		Prezzo9 = 0;
		Prezzo10 = 0;
		Prezzobase = 0;
		Uscita = 0;
		Reparto = 0;
		Mediata = 0;
		Moltiplica = 0;
		LinguaOrientale = "";
		ColorePersonalizzato = 0;
		BackColor = 0;
		ForeColor = 0;
		MaxGusti = 0;
		nGruppoVAR = 0;
		nVarPrep = 0;
		ParametriPiatto = "";
	}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}
}
public static class _listadgtype {
	public boolean IsInitialized;

	public int Codice;
	public String Descrizione;
	public String DescLunga;
	public int ConQta;
	public int Qta;
	public double Prezzo;
	public int Ordinato;

	public void Initialize() {
		IsInitialized = true;

		Codice = 0;
		Descrizione = "";
		DescLunga = "";
		ConQta = 0;
		Qta = 0;
		Prezzo = 0;
		Ordinato = 0;
	}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}
}
public static class _cercastru {
	public boolean IsInitialized;

	public String DescrizioneB;
	public String DescrizioneL;
	public String Codice;

	public void Initialize() {
		IsInitialized = true;

		DescrizioneB = "";
		DescrizioneL = "";
		Codice = "";
	}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}
}
public static class _gruppirepartitype {
	public boolean IsInitialized;

	public int IDReparto;
	public int IDGruppo;

	public void Initialize() {
		IsInitialized = true;

		IDReparto = 0;
		IDGruppo = 0;
	}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}
}
public static class _variantitype {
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
public static class _repartitype {
	public boolean IsInitialized;

	public int Attivo;
	public int BackColor;
	public int ForeColor;
	public String Descrizione;
	public int NoSconto;
	public int NoConvenzioni;
	public int id;
	public String LinguaOrientale;
	public int Espanso;
	public int NoServizio;
	public int NoAvanza;
	public int SoloLista;
	public int NoMaggiorazioni;

	public void Initialize() {
		IsInitialized = true;

		Attivo = 0;
		BackColor = 0;
		ForeColor = 0;
		Descrizione = "";
		NoSconto = 0;
		NoConvenzioni = 0;
		id = 0;
		LinguaOrientale = "";
		Espanso = 0;
		NoServizio = 0;
		NoAvanza = 0;
		SoloLista = 0;
		NoMaggiorazioni = 0;
	}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}
}
/**
 * Macro step. Every field defaults to zero or empty, so an uninitialized step has Comando 0.
 */
public static class _macrotype {
	public boolean IsInitialized;

	public int Comando;
	public String Descrizione;
	public int Codice;
	public double Qta;
	public double Prezzo;
	public int Modificatore;
	public double PrezzoLimite;

	public void Initialize() {
		IsInitialized = true;

		Comando = 0;
		Descrizione = "";
		Codice = 0;
		Qta = 0;
		Prezzo = 0;
		Modificatore = 0;
		PrezzoLimite = 0;
	}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}
}
public static class _separatoristru {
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
}
