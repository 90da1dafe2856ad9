/*
 * Keeps the state of a table-service point of sale in static arrays and fills it from
 * semicolon-separated files in the internal "menu" folder: tables, rooms, departments, articles,
 * variants, price lists, operators, payments, exits and course separators. _process_globals must
 * run first, because the loaders write into arrays it allocates. buildData then calls the loaders
 * in an order where later ones read what earlier ones set, such as department colours for articles
 * and lastPriceList for the table price grid. The current order lives in items: recalculateTotals
 * prices each line together with its following variant lines and writes the totals into
 * comandaform fields. compactItems and _rebuildorderlines drop or regroup lines in place,
 * loadOrder reads an order from text, and _buildcommand writes the changes back as one command
 * string made by the three build*Data methods.
 */
package com.renvalor.horeca.posby;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import flm.b4a.archiver.ArchiverForB4A;

import java.util.Arrays;

/**
 * All methods are static and share the arrays declared below; the only instance member any of them
 * reads is _pm, reached through mostCurrent.
 */
public class data {

    /**
     * Payment method read by _loadpayments. Unused slots carry IDPagamento -1, and _findpaymentpos
     * finds an entry by scanning for its IDPagamento rather than by using the ID as an index.
     */
    public static class _pagamentistru {
        public String Descrizione;
        public int Elettronico;
        public int IDPagamento;
        public boolean IsInitialized;
        public int POS;

        /**
         * The array fills in this class create entries with new and do not call Initialize, so
         * those entries keep null String fields until a loader writes them; only code that calls
         * this method gets empty strings and IsInitialized set.
         */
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

    /**
     * Operator with its permission flags. _loadoperators gives slot 0 every flag 0 and slots 1 to
     * 100 every flag 1 before reading operatori.rq, and a flag column that cannot be read also
     * falls back to 1.
     */
    public static class _operatoristru {
        public int Chiusure;
        public boolean IsInitialized;
        public String Nome;
        public int Password;
        public int Preconto;
        public int Prezzi;
        public int Sconti;
        public int Storni;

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

    /**
     * Cover article entry. loadArticles stores in Codice each Tipo 3 article in file order, and
     * recalculateTotals sums Qta, and Qta times Prezzo, over the entries up to the first zero
     * Codice.
     */
    public static class _elencocopertitype {
        public int Codice;
        public boolean IsInitialized;
        public double Prezzo;
        public double Qta;

        public void Initialize() {
            IsInitialized = true;
            Codice = 0;
            Qta = 0.0;
            Prezzo = 0.0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Department-to-group pair from gruppireparti.rq. Slot 0 holds -1 and -1 only while that file
     * is missing or has no data line, because reading the file reallocates the whole array.
     */
    public static class _gruppirepartitype {
        public int IDGruppo;
        public int IDReparto;
        public boolean IsInitialized;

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

    /**
     * Table state. _loadtables, loadConfig and loadTableStates each write a different subset of
     * these fields, so the values a table ends with depend on which of them ran last.
     */
    public static class _tavolitype {
        public String Alias;
        public int Carrello;
        public String Cliente;
        public int Coperti;
        public int Icona;
        public String Importo;
        public boolean IsInitialized;
        public int Lento;
        public int Sala;
        public int Stato;
        public String StatoConti;
        public int TavoloPadre;
        public String TempoApertura;
        public int UltimoOperatore;
        public int Usato;

        public void Initialize() {
            IsInitialized = true;
            Stato = 0;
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
     * Room map cell from mappasale.rq, indexed by map position below 1000. Tavolo is the table
     * drawn at that position and stays 0 for an empty cell.
     */
    public static class _layouttype {
        public String AliasTavolo;
        public int Icona;
        public boolean IsInitialized;
        public int Sala;
        public int Tavolo;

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
     * Room settings from setsale.rq. getCoverCode and getCoverRequest read rooms[Sala - 1], and -1
     * in ChiediCoperti or CodiceCoperto is the default that loadRooms sets when the file gives no
     * value.
     */
    public static class _nomisaletype {
        public int ChiediCoperti;
        public int CodiceCoperto;
        public int Colonne;
        public boolean IsInitialized;
        public String Nome;
        public int Righe;
        public double Servizio;
        public int Usata;

        public void Initialize() {
            IsInitialized = true;
            Nome = "";
            ChiediCoperti = 0;
            CodiceCoperto = 0;
            Righe = 0;
            Colonne = 0;
            Servizio = 0.0;
            Usata = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Department record shared by three arrays: departments and departmentsC are indexed by
     * department id, and activeDepartments is filled in file order from slot 1. NoSconto,
     * NoServizio and NoMaggiorazioni decide which side totals in recalculateTotals a line joins,
     * and NoConvenzioni keeps a convention from zeroing the department's lines.
     */
    public static class _repartitype {
        public int Attivo;
        public int BackColor;
        public String Descrizione;
        public int Espanso;
        public int ForeColor;
        public boolean IsInitialized;
        public String LinguaOrientale;
        public int NoAvanza;
        public int NoConvenzioni;
        public int NoMaggiorazioni;
        public int NoSconto;
        public int NoServizio;
        public int SoloLista;
        public int id;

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
     * Course separator. ID ties it to a Turno through findSeparatorIndex, Usato marks a slot
     * loaded from separatori.rq, and UsatoLivelli is set by _rebuildorderlines when at least one
     * order line belongs to the course.
     */
    public static class _separatoristru {
        public int Avanzato;
        public String Descrizione;
        public int ID;
        public boolean IsInitialized;
        public int Stampato;
        public int Usato;
        public int UsatoLivelli;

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
/**
 * One order line. recalculateTotals prices Tipo 0, 10, 18, 20 and 90 as articles followed by their
 * variant lines (Tipo 99 and up), Tipo 4 as a convention, 3 like a cover, 5 as an amount kept out
 * of the grand total, 7 as a fixed deduction, 8 and 9 as percentages and 44 as a subtotal; Tipo 2
 * lines are course separators.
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
	/**
	 * ImportoCalcolato is the line's own amount. For an article, ImportoPerCassa also takes in its
	 * variant lines, and that is the figure the totals add.
	 */
	public double ImportoCalcolato;
	public double ImportoPerCassa;
	/**
	 * When non-zero, recalculateTotals keeps ImportoCalcolato as it is for articles, conventions
	 * and Tipo 3 and 5 lines instead of computing it from Qta and Prezzo; Tipo 7, 8, 9 and 44
	 * lines are computed either way.
	 */
	public int ImportoForzato;
	/**
	 * A Qta of -1 or less marks the line for removal: recalculateTotals sets -1 on lines it wants
	 * dropped, and compactItems(ba, boolean) leaves them out.
	 */
	public double Qta;
	/**
	 * OldQta is the quantity already sent. buildRowsData sends Qta minus OldQta as added quantity
	 * and buildRemovedQty sends OldQta minus Qta as removed; loadOrder sets both to the same
	 * value.
	 */
	public double OldQta;
	public int Uscita;
	public int Stampato;
	public int Selezionato;
	public int InDivisione;
	public int IDReparto;
	public int LastTipo;
	/**
	 * ZeroConPC 1 marks a line zeroed by a convention; in print mode 1 recalculateTotals then
	 * leaves its amount at zero instead of recomputing it.
	 */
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
	/**
	 * buildModifiedData sends a 901 record when Abbuonato differs from OldAbbuonato; loadOrder
	 * sets both from the same field, so only later changes are sent.
	 */
	public long Abbuonato;
	public long OldAbbuonato;
	public int DaMacro;
	/**
	 * Course number. _rebuildorderlines groups lines by its absolute value, and buildModifiedData
	 * sends a negative Turno as a 902 record when comandaform.comandaMode is 1.
	 */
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
		return BA.TypeToString(this, false);
	}
}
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
/**
 * Room and client pair built by parseClientiCamera; SubCodice is empty when the row has only two
 * columns.
 */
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
 * Article indexed by its code. Prezzo1 to Prezzo10 are the ten price lists that getItemPrice and
 * the price-level variant choose from, and Prezzobase is the fallback when the chosen price is 0.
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
/**
 * Search entry built by loadArticles and loadVariants; Codice keeps the code as the text found in
 * the file, not as a parsed number.
 */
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
/**
 * Variant indexed by variant code from 0 to maxVariantCode, filled by loadVariants.
 */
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
	/**
	 * Exit entry. loadConfig fills exits in file order, keeping only rows whose number is from 1
	 * to exitCount.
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
    /**
     * Instance through which _loadoperators and _loadpayments call _pm.
     */
    private static data mostCurrent = new data();
    /**
     * Last order-line index the loops visit. Every order array holds itemCount + 2 entries, and
     * most loops stop earlier at the first line whose Codice is 0.
     */
    public static int itemCount = 0;
    /**
     * Highest article code that loadArticles accepts from articoli.rq.
     */
    public static int recordLimit = 0;
    /**
     * variants holds maxVariantCode + 1 entries, so a code in varianti.rq must be from 0 to this
     * value.
     */
    public static int maxVariantCode = 0;
    /**
     * Base of the synthetic codes: codeBase + 1 for the Gusto 99 lines made by loadOrder, codeBase
     * + 2 for the separator lines made by _rebuildorderlines, and codeBase + 10 for the service
     * line that recalculateTotals searches for.
     */
    public static int codeBase = 0;
    public static _separatoristru[] separators = null;
    /**
     * Number of separators in use; findSeparatorIndex scans slots 0 to separatorCount inclusive.
     */
    public static int separatorCount = 0;
    /**
     * The department arrays hold departmentCount + 3 entries, and the loaders reset slots 0 to
     * departmentCount + 2.
     */
    public static int departmentCount = 0;
    /**
     * Used both as the number of rooms and as the last table row of priceListGrid that
     * _loadlistinotavoli fills.
     */
    public static int maxTavoloIndex = 0;
    /**
     * Highest price list number. _loadlistini sets it, and getItemPrice and _loadlistinotavoli use
     * it as the upper bound of a valid list.
     */
    public static int lastPriceList = 0;
    /**
     * Last table slot the table loaders reset; tables holds lastTableIndex + 3 entries, so slots
     * past it are never reset by those loops.
     */
    public static int lastTableIndex = 0;
    public static int roomCount = 0;
    /**
     * Label that loadConfig reads from the mappasale.rq row numbered 1000.
     */
    public static String surchargeLabel = "";
    /**
     * True when mappasale.rq gives at least one non-blank alias.
     */
    public static boolean hasTableAliases = false;
    public static _pagamentistru[] payments = null;
    /**
     * Number of payments _loadpayments stored; they occupy slots 0 to paymentCount - 1.
     */
    public static int paymentCount = 0;
    public static _operatoristru[] operators = null;
    /**
     * Set to 1 by _loadoperators when operatori.rq is missing, and sent by _buildcommand.
     */
    public static int currentOperator = 0;
    public static int operatorsFileMissing = 0;
    public static _tavolitype[] tables = null;
    /**
     * Room map cells from mappasale.rq, indexed by map position.
     */
    public static _layouttype[] layouts = null;
    public static _elencocopertitype[] copertinaItems = null;
    /**
     * Set to true by loadGruppiReparti only when gruppi.rq exists, and false otherwise.
     */
    public static boolean coversEnabled = false;
    public static _nomisaletype[] rooms = null;
    public static _gruppirepartitype[] departmentGroups = null;
    public static _repartitype[] departments = null;
    /**
     * Departments listed in file order from slot 1. loadDepartments fills it from reparti.rq, and
     * loadGruppiReparti replaces it when gruppi.rq exists.
     */
    public static _repartitype[] activeDepartments = null;
    /**
     * Indexed by department id like departments; the loaders copy only Descrizione and Espanso
     * into it from the files.
     */
    public static _repartitype[] departmentsC = null;
    public static _articolitype[] articles = null;
    public static _variantitype[] variants = null;
    /**
     * Price list number per [row][day][hour], with day 0 as Monday. _loadlistinotavoli fills rows
     * 0 to maxTavoloIndex, and getItemPrice reads row macroCursor.
     */
    public static int[][][] priceListGrid = null;
    public static int exitCount = 0;
    public static _uscitetype[] exits = null;
    /**
     * Price list names by list number, 1 to 10 in use; the price-level variant puts them in front
     * of the article descriptions.
     */
    public static String[] priceListNames = null;
    public static String[] priceListCodes = null;
    /**
     * Rebuilt from scratch by loadArticles on every call.
     */
    public static List articleSearchList = null;
    public static List variantSearchList = null;
    public static int macroCount = 0;
    public static int macroIndex = 0;
    public static _macrotype[] macros = null;
    /**
     * First index into priceListGrid in getItemPrice, so it must stay within 0 to 9.
     */
    public static int macroCursor = 0;
    /**
     * Table of the current order. loadOrder sets it, and getCoverCode and getCoverRequest do no
     * room lookup while it is 0.
     */
    public static int currentTable = 0;
    public static int currentSubTable = 0;
    /**
     * clearItems zeroes it. recalculateTotals takes the cover total from copertinaItems only while
     * it is 0 or less, and _buildcommand sends it.
     */
    public static int pendingCount = 0;
    /**
     * Multiplied by comandaform._coverscount for the cover amount when recalculateTotals does not
     * use copertinaItems, and sent by _buildcommand with two decimals.
     */
    public static double amount = 0.0;
    public static _comandatype[] items = null;
    /**
     * buildRemovedQty sends each of its lines with positive Qta, whole, as removed.
     */
    public static _comandatype[] comandeB = null;
    public static _comandatype[] comandeC = null;
    /**
     * Target of compactItems(ba); compactCount tells how many leading entries are current.
     */
    public static _comandatype[] comandeD = null;
    public static int flagA = 0;
    public static int flagB = 0;
    /**
     * -1 after loadOrder until an "@" record sets it; getItemPrice can also set it from
     * settings._ordrows.
     */
    public static int covers = 0;
    /**
     * Price list chosen by the last getItemPrice call.
     */
    public static int currentPriceList = 0;
    /**
     * After loadOrder, compactItems(ba, boolean) or _rebuildorderlines, the index of the first
     * free line.
     */
    public static int currentItemIndex = 0;
    public static int orderFlag6 = 0;
    public static int orderFlag7 = 0;
    /**
     * Copied from settings.gridSeed by clearItems.
     */
    public static int gridSeed = 0;
    public static int orderFlag9 = 0;
    public static int[] clientIds = null;
    public static int gridCellCount = 0;
    public static int gridCellIndex = 0;
    public static int gridCellFlag = 0;
    public static int[] gridCellRows = null;
    public static int[] gridCellCols = null;
    public static _clienticameratype[] clientCameras = null;
    public static List clientList = null;
    public static String clientNameA = "";
    public static String clientNameB = "";
    public static _comandatype[] clientOrders = null;
    public static int clientCount = 0;
    public static boolean clientFlag = false;
    /**
     * Counter that advanceCounter keeps in progcom.dat, from 1 to 255; _buildcommand sends it.
     */
    public static int commandNumber = 0;
    public static String clientTextA = "";
    public static String clientTextB = "";
    public static String clientTextC = "";
    public static String clientTextD = "";
    public static int comandeBCount = 0;
    public static int comandeCCount = 0;
    public static int comandeDCount = 0;
    public static int selectedItemIndex = 0;
    /**
     * Index of the first empty line, set by recalculateTotals only when it finds one before
     * itemCount.
     */
    public static int usedLineCount = 0;
    /**
     * Index of the service line; recalculateTotals sets it only when it finds that line and
     * otherwise leaves the last value in place.
     */
    public static int serviceLineIndex = 0;
    /**
     * Number of lines compactItems(ba) copied into comandeD.
     */
    public static int compactCount = 0;
    /**
     * Holds the new-rows payload from buildRowsData, then the whole command once _buildcommand has
     * run.
     */
    public static String rowsData = "";
    public static String modifiedData = "";
    public static String totalsData = "";
    public static List _messaggi = null;
    public Common common = null;
    public main mainActivity = null;
    public stripefrm stripeForm = null;
    public toolsfrm toolsForm = null;
    public vb _pm = null;
    public settings settingsForm = null;
    public setupfrm setupForm = null;
    public comandaform comandaScreen = null;
    public starter starterForm = null;
    public menucombinatofrm menuCombinatoForm = null;
    public app appModule = null;
    public callerservice callerServiceModule = null;
    public autoregfrm autoRegForm = null;
    public autoregistrazione autoRegistration = null;
    public clienticamerafrm clientCameraForm = null;
    public copertifrm coversForm = null;
    public divisionefrm divisionForm = null;
    public elencotavolifrm tableListForm = null;
    public inputalfabeticofrm alphaInputForm = null;
    public messaggifrm messagesForm = null;
    public modrigafrm modRigaForm = null;
    public myinputmod myInputModule = null;
    public operatorifrm operatorsForm = null;
    public ricercafrm searchForm = null;
    public salvamod saveModule = null;
    public style styleModule = null;
    public httputils2service httpUtilsService = null;

    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    // Resets the table states and loads them from a ";"-separated list of ":"-separated records.
    public static String loadTableStates(BA ba, String tableData) throws Exception {
        // Slots 0 to lastTableIndex (999) are reset, so tables must hold at least 1000 non-null
        // entries or this loop throws before any record is read. Only these six fields are
        // cleared. Alias, Icona, Sala, Usato, Coperti, TavoloPadre, TempoApertura and StatoConti
        // keep their previous values unless a record below overwrites them.
        for (int slot = 0; slot <= lastTableIndex; slot++) {
            tables[slot].Stato = 0;
            tables[slot].Importo = "";
            tables[slot].Carrello = 0;
            tables[slot].UltimoOperatore = 0;
            tables[slot].Cliente = "";
            tables[slot].Lento = 0;
        }
        // Records are split on ";" and their fields on ":". An empty tableData yields one empty
        // record, which the fields[0] check skips, so only the reset above takes effect.
        String[] parts = Regex.Split(";", tableData);
        int lastIndex = parts.length - 1;
        for (int index = 0; index <= lastIndex; index++) {
            String[] fields = Regex.Split(":", parts[index]);
            // A non-empty first field that is not a number makes Double.parseDouble throw, which
            // ends the whole load before main.addebitoActive is set.
            if (!fields[0].equals("") && isTableIndex(Double.parseDouble(fields[0]))) {
                tables[(int) Double.parseDouble(fields[0])].Stato = (int) Double.parseDouble(fields[1]);
                // A free table (Stato 0) always gets an empty Importo, whatever field 2 holds.
                if (tables[(int) Double.parseDouble(fields[0])].Stato != 0) {
                    tables[(int) Double.parseDouble(fields[0])].Importo = fields[2];
                } else {
                    tables[(int) Double.parseDouble(fields[0])].Importo = "";
                }
                // Fields 1 and 3, and field 2 when Stato is not 0, are read outside any try, so a
                // record with fewer than four fields throws and leaves the remaining records
                // unread.
                tables[(int) Double.parseDouble(fields[0])].Carrello = (int) Double.parseDouble(fields[3]);
                // Fields 4 to 7 are optional: a missing field or a failed read falls back to 0 or
                // an empty string, and the exception is recorded through setLastException.
                try {
                    tables[(int) Double.parseDouble(fields[0])].UltimoOperatore = (int) Double.parseDouble(fields[4]);
                } catch (Exception e) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                    tables[(int) Double.parseDouble(fields[0])].UltimoOperatore = 0;
                }
                try {
                    tables[(int) Double.parseDouble(fields[0])].Cliente = fields[5];
                } catch (Exception e) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                    tables[(int) Double.parseDouble(fields[0])].Cliente = "";
                }
                try {
                    tables[(int) Double.parseDouble(fields[0])].StatoConti = fields[6].trim();
                } catch (Exception e) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                    tables[(int) Double.parseDouble(fields[0])].StatoConti = "";
                }
                try {
                    tables[(int) Double.parseDouble(fields[0])].Lento = (int) vb.decodeNumber(ba, fields[7]);
                } catch (Exception e) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                    tables[(int) Double.parseDouble(fields[0])].Lento = 0;
                }
            }
        }
        // Set only after every record has been read without an uncaught exception.
        main.addebitoActive = true;
        return "";
    }

    /**
     * This accepts any value whose truncation falls in 0 to tables.length - 1. With the 1002 slots
     * that _process_globals makes, 1001.9 is accepted as 1001 and 1002.0 is rejected.
     */
    private static boolean isTableIndex(double value) {
        int index = (int) value;
        return index >= 0 && index < tables.length;
    }

    // Rounds a price to two decimals, or to the configured step in cents using the configured rounding mode.
    public static float roundPrice(BA ba, float price) throws Exception {
        // roundingStep is in cents; 0 is treated the same as 1.
        int step = settings.roundingStep;
        if (step == 0) {
            step = 1;
        }
        double result;
        // Step 1 rounds to two decimals, e.g. 2.456 becomes 2.46.
        if (step == 1) {
            result = Double.parseDouble(Common.NumberFormat2(price, 1, 2, 2, false));
        } else {
            // The float is scaled to cents and truncated, then cut to a multiple of step. E.g.
            // price 2.5 with step 20: cents 250, rounded 240.
            float scaled = price * 100.0f;
            long cents = (long) scaled;
            long rounded = (long) ((double) cents / step) * step;
            // Modes 0 and 1 keep the lower multiple (2.40 above), mode 2 moves up one step when
            // any remainder is left (2.60), and any other mode keeps the truncated cents (2.50).
            // Negative prices truncate toward zero, so -2.5 gives -2.40 in modes 0, 1 and 2 alike.
            switch (BA.switchObjectToInt(settings.roundingMode, 0, 1, 2)) {
                case 0:
                case 1:
                    cents = rounded;
                    break;
                case 2:
                    if (scaled - rounded > 0.001) {
                        cents = rounded + step;
                    } else {
                        cents = rounded;
                    }
                    break;
            }
            // Formatting once more to two decimals and parsing back gives the value returned as a
            // float.
            result = Double.parseDouble(Common.NumberFormat2(cents / 100.0, 1, 2, 2, false));
        }
        return (float) result;
    }

    public static String clearItems(BA ba) throws Exception {
        // Resetting pendingCount lets the next recalculateTotals take covers from copertinaItems
        // when the extra-covers feature is on.
        pendingCount = 0;
        int count = itemCount;
        for (int index = 0; index <= count; ++index) {
            items[index].Avanzato = 0;
            items[index].Codice = 0;
            items[index].Combo = 0;
            items[index].ComboAperta = 0;
            items[index].DescLunga = "";
            items[index].Descrizione = "";
            items[index].Gusto = 0;
            items[index].IDReparto = 0;
            items[index].ImportoCalcolato = 0.0;
            items[index].ImportoForzato = 0;
            items[index].ImportoPerCassa = 0.0;
            items[index].InDivisione = 0;
            items[index].LastTipo = 0;
            items[index].ModDescrizione = 0;
            items[index].ModSottoConto = 0;
            items[index].ModValore = 0;
            items[index].OldQta = 0.0;
            items[index].Prezzo = 0.0;
            items[index].PrezzoOriginale = 0.0;
            items[index].Qta = 0.0;
            items[index].Selezionato = 0;
            items[index].SottoConto = 0;
            items[index].Stampato = 0;
            items[index].Tipo = 0;
            items[index].TipoVar = 0;
            items[index].UID = "";
            items[index].Uscita = 0;
            items[index].ZeroConPC = 0;
            items[index].Abbuonato = 0L;
            items[index].OldAbbuonato = 0L;
            items[index].DaMacro = 0;
            items[index].Turno = 0;
        }
        // Cover quantities and prices are cleared but Codice is kept, since the codes come from
        // loadArticles and are not reloaded here.
        int last = copertinaItems.length - 1;
        for (int j = 0; j <= last; ++j) {
            copertinaItems[j].Qta = 0.0;
            copertinaItems[j].Prezzo = 0.0;
        }
        currentItemIndex = 0;
        gridSeed = settings.gridSeed;
        selectedItemIndex = -1;
        return "";
    }

    public static String clearComandeB(BA ba) throws Exception {
        int count = itemCount;
        for (int index = 0; index <= count; ++index) {
            comandeB[index].Avanzato = 0;
            comandeB[index].Codice = 0;
            comandeB[index].Combo = 0;
            comandeB[index].ComboAperta = 0;
            comandeB[index].DescLunga = "";
            comandeB[index].Descrizione = "";
            comandeB[index].Gusto = 0;
            comandeB[index].IDReparto = 0;
            comandeB[index].ImportoCalcolato = 0.0;
            comandeB[index].ImportoForzato = 0;
            comandeB[index].ImportoPerCassa = 0.0;
            comandeB[index].InDivisione = 0;
            comandeB[index].LastTipo = 0;
            comandeB[index].ModDescrizione = 0;
            comandeB[index].ModSottoConto = 0;
            comandeB[index].ModValore = 0;
            comandeB[index].OldQta = 0.0;
            comandeB[index].Prezzo = 0.0;
            comandeB[index].PrezzoOriginale = 0.0;
            comandeB[index].Qta = 0.0;
            comandeB[index].Selezionato = 0;
            comandeB[index].SottoConto = 0;
            comandeB[index].Stampato = 0;
            comandeB[index].Tipo = 0;
            comandeB[index].TipoVar = 0;
            comandeB[index].UID = "";
            comandeB[index].Uscita = 0;
            comandeB[index].ZeroConPC = 0;
            comandeB[index].Abbuonato = 0L;
            comandeB[index].OldAbbuonato = 0L;
            comandeB[index].DaMacro = 0;
            comandeB[index].Turno = 0;
        }
        comandeBCount = 0;
        return "";
    }

    public static String clearComandeD(BA ba) throws Exception {
        int count = itemCount;
        for (int index = 0; index <= count; ++index) {
            // Unlike clearComandeB, this leaves Abbuonato, OldAbbuonato and DaMacro of each line
            // as they were.
            comandeD[index].Avanzato = 0;
            comandeD[index].Codice = 0;
            comandeD[index].Combo = 0;
            comandeD[index].ComboAperta = 0;
            comandeD[index].DescLunga = "";
            comandeD[index].Descrizione = "";
            comandeD[index].Gusto = 0;
            comandeD[index].IDReparto = 0;
            comandeD[index].ImportoCalcolato = 0.0;
            comandeD[index].ImportoForzato = 0;
            comandeD[index].ImportoPerCassa = 0.0;
            comandeD[index].InDivisione = 0;
            comandeD[index].LastTipo = 0;
            comandeD[index].ModDescrizione = 0;
            comandeD[index].ModSottoConto = 0;
            comandeD[index].ModValore = 0;
            comandeD[index].OldQta = 0.0;
            comandeD[index].Prezzo = 0.0;
            comandeD[index].PrezzoOriginale = 0.0;
            comandeD[index].Qta = 0.0;
            comandeD[index].Selezionato = 0;
            comandeD[index].SottoConto = 0;
            comandeD[index].Stampato = 0;
            comandeD[index].Tipo = 0;
            comandeD[index].TipoVar = 0;
            comandeD[index].UID = "";
            comandeD[index].Uscita = 0;
            comandeD[index].ZeroConPC = 0;
            comandeD[index].Turno = 0;
        }
        comandeDCount = 0;
        return "";
    }

    public static String clearComandeC(BA ba) throws Exception {
        int count = itemCount;
        for (int index = 0; index <= count; ++index) {
            // Same reset as clearComandeD, also leaving Abbuonato, OldAbbuonato and DaMacro
            // untouched.
            comandeC[index].Avanzato = 0;
            comandeC[index].Codice = 0;
            comandeC[index].Combo = 0;
            comandeC[index].ComboAperta = 0;
            comandeC[index].DescLunga = "";
            comandeC[index].Descrizione = "";
            comandeC[index].Gusto = 0;
            comandeC[index].IDReparto = 0;
            comandeC[index].ImportoCalcolato = 0.0;
            comandeC[index].ImportoForzato = 0;
            comandeC[index].ImportoPerCassa = 0.0;
            comandeC[index].InDivisione = 0;
            comandeC[index].LastTipo = 0;
            comandeC[index].ModDescrizione = 0;
            comandeC[index].ModSottoConto = 0;
            comandeC[index].ModValore = 0;
            comandeC[index].OldQta = 0.0;
            comandeC[index].Prezzo = 0.0;
            comandeC[index].PrezzoOriginale = 0.0;
            comandeC[index].Qta = 0.0;
            comandeC[index].Selezionato = 0;
            comandeC[index].SottoConto = 0;
            comandeC[index].Stampato = 0;
            comandeC[index].Tipo = 0;
            comandeC[index].TipoVar = 0;
            comandeC[index].UID = "";
            comandeC[index].Uscita = 0;
            comandeC[index].ZeroConPC = 0;
            comandeC[index].Turno = 0;
        }
        comandeCCount = 0;
        return "";
    }

    public static String waitForRecalculation(BA ba) throws Exception {
        // recalculateTotals returns false after compacting the order to drop lines it marked with
        // a negative quantity, so each retry runs on the shorter order until a pass finds nothing
        // to remove.
        while (!recalculateTotals(ba)) {
            // Keep calling until it reports completion.
        }
        return "";
    }

    // Recomputes the amounts of every order line and the totals shown by comandaform.
    // Returns false when a convention forced lines to be removed and the order was compacted.
    public static boolean recalculateTotals(BA ba) throws Exception {
        // With the extra-covers feature on and nothing pending, cover quantity and amount come
        // from copertinaItems up to the first zero Codice; otherwise from comandaform._coverscount
        // times amount. E.g. 3 covers at 2.50 give _totalqty 3 and _totalamount 7.50.
        if (settings._useextracoverstablefeatures != 0 && pendingCount <= 0) {
            comandaform._totalqty = 0.0;
            comandaform._totalamount = 0.0;
            int lastCover = copertinaItems.length - 1;
            for (int cover = 0; cover <= lastCover && copertinaItems[cover].Codice != 0; cover++) {
                if (copertinaItems[cover].Qta > 0.0) {
                    comandaform._totalqty += copertinaItems[cover].Qta;
                    comandaform._totalamount += Double.parseDouble(Common.NumberFormat2(copertinaItems[cover].Qta
                            * copertinaItems[cover].Prezzo, 0, 2, 2, false));
                }
            }
        } else {
            comandaform._totalqty = comandaform._coverscount;
            comandaform._totalamount = Double.parseDouble(Common.NumberFormat2(comandaform._coverscount
                    * amount, 0, 2, 2, false));
        }
        // These accumulators restart on every pass: _totalet8 collects Tipo 5 lines, _totalet9
        // Tipo 7, _totalet10 Tipo 8 and _totalet11 Tipo 9.
        comandaform._totalet8 = 0.0;
        comandaform._qtyall = 0.0;
        comandaform._qtynotprinted = 0.0;
        comandaform._totalet9 = 0.0;
        comandaform._totalet10 = 0.0;
        comandaform._totalet11 = 0.0;

        int conventionFound;
        // In print mode 1, a convention line (Tipo 4) anywhere in the order zeroes the eligible
        // lines up front; the main pass then leaves them at zero because their ZeroConPC is 1.
        if (settings._printmode == 1) {
            int lastIndex = itemCount;
            conventionFound = 0;
            for (int line = 0; line <= lastIndex && items[line].Codice != 0; line++) {
                if (items[line].Tipo == 4) {
                    conventionFound = 1;
                } else {
                    // Without a convention so far, each line loses any earlier ZeroConPC mark.
                    items[line].ZeroConPC = 0;
                }
            }
            if (conventionFound > 0) {
                int lastLine = itemCount;
                for (int line = 0; line <= lastLine && items[line].Codice != 0; line++) {
                    // Convention lines, Tipo 5 and 7 lines and forced amounts are never zeroed.
                    if (items[line].Tipo != 4 && items[line].Tipo != 5 && items[line].Tipo != 7
                            && items[line].ImportoForzato == 0) {
                        // A line whose department has NoConvenzioni set is left alone, except a
                        // Tipo 3 line when _mergeflag is 1.
                        if (departments[items[line].IDReparto].NoConvenzioni != 0) {
                            if (items[line].Tipo != 3) {
                                continue;
                            }
                            if (settings._mergeflag != 1) {
                                continue;
                            }
                        }
                        if (items[line].Tipo != 8 && items[line].Tipo != 9) {
                            items[line].ImportoPerCassa = 0.0;
                            items[line].ImportoCalcolato = 0.0;
                            items[line].ImportoForzato = 0;
                            items[line].ZeroConPC = 1;
                        } else if (line > 0) {
                            int previous = line - 1;
                            if (items[previous].Tipo != 4 && items[previous].Tipo != 44) {
                                items[line].Qta = -1.0;
                            }
                        } else {
                            items[line].Qta = -1.0;
                        }
                    }
                }
            }
            // One marked line is enough to compact the whole order once; unlike the print mode 0
            // path below, the pass goes on with the compacted lines instead of returning false.
            int lastLine = itemCount;
            for (int line = 0; line <= lastLine && items[line].Codice != 0; line++) {
                if (items[line].Qta < 0.0) {
                    compactItems(ba, false);
                    break;
                }
            }
        } else {
            conventionFound = 0;
        }

        // Look for the service line and take its percentage
        int lastSearch = itemCount - 1;
        int search = 0;
        double servicePercent;
        while (true) {
            if (search > lastSearch || items[search].Codice == 0) {
                servicePercent = 0.0;
                break;
            }
            // The service line has code codeBase + 10 and Tipo 11, and its Qta is the service
            // percentage used at the end, e.g. Qta 10 for 10%. Only the first such line counts.
            if (items[search].Codice == codeBase + 10 && items[search].Tipo == 11) {
                servicePercent = items[search].Qta;
                serviceLineIndex = search;
                break;
            }
            search++;
        }

        int lastLine = itemCount - 1;
        double noServiceTotal = 0.0;
        double noDiscountTotal = 0.0;
        double noSurchargeTotal = 0.0;
        int lastArticle = 0;
        int lastTipo = 0;
        // Main pass: each case adds the line to the comandaform totals, and to the side totals of
        // lines whose department refuses discounts, service or surcharges. It stops at the first
        // empty line and records that index in usedLineCount.
        for (int line = 0; line <= lastLine; line++) {
            // In print mode 0 every line loses its ZeroConPC mark here, and the Tipo 4 case sets
            // it again on the lines a convention still covers.
            if (settings._printmode == 0) {
                items[line].ZeroConPC = 0;
            }
            if (items[line].Codice == 0) {
                usedLineCount = line;
                break;
            }
            // switchObjectToInt returns the position of Tipo in this list: cases 0 to 4 are Tipo
            // 0, 10, 18, 20 and 90, case 5 is Tipo 4, 6 is 2, 7 is 3, 8 is 5, 9 is 7, 10 is 8, 11
            // is 9 and 12 is 44. Any other Tipo, such as a variant line, reaches default.
            switch (BA.switchObjectToInt(items[line].Tipo, 0, 10, 18, 20, 90, 4, 2, 3, 5, 7, 8, 9, 44)) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    {
                        lastTipo = items[line].Tipo;
                        double qty = items[line].Qta;
                        comandaform._qtyall += qty;
                        if (items[line].Stampato == 0) {
                            comandaform._qtynotprinted += qty;
                        }
                        // The amount is recomputed unless it is forced, or the line was zeroed by
                        // a convention in print mode 1.
                        if (items[line].ImportoForzato == 0
                                && (items[line].ZeroConPC == 0 || settings._printmode == 0)) {
                            // E.g. Qta 3 at 4.20 gives 12.60, which also starts ImportoPerCassa
                            // before the variants are added to it.
                            items[line].ImportoCalcolato = Double.parseDouble(Common.NumberFormat2(qty
                                    * items[line].Prezzo, 1, 2, 2, false));
                            items[line].ImportoPerCassa = items[line].ImportoCalcolato;
                            // With _splitdiscount 1 the net effect of the article's plain variants
                            // is capped: the total discount at settings.maxVariantDiscount and the
                            // total surcharge at settings.maxVariantSurcharge.
                            if (settings._splitdiscount == 1) {
                                int lastVariantBound = itemCount - 1;
                                int variant = line + 1;
                                double positiveSum = 0.0;
                                int lastVariant = 0;
                                double negativeSum = 0.0;
                                while (true) {
                                    // Running past the last index leaves variant at the last
                                    // variant line rather than one past it.
                                    if (variant > lastVariantBound) {
                                        variant = lastVariant;
                                        break;
                                    }
                                    if (items[variant].Codice == 0
                                            || items[variant].Tipo < 99
                                            || items[variant].Tipo >= 999) {
                                        break;
                                    }
                                    // Variants with Gusto or ModValore set keep their price and
                                    // stay out of both sums; the others restart from
                                    // PrezzoOriginale, so the cap is worked out afresh on every
                                    // pass.
                                    if (items[variant].Gusto == 0 && items[variant].ModValore == 0) {
                                        items[variant].Prezzo = items[variant].PrezzoOriginale;
                                        // Prices above 0.005 go to the positive sum; any lower
                                        // price adds its absolute value to the negative sum. A
                                        // price of exactly 0.005 lands in neither sum.
                                        if (items[variant].Prezzo > 0.005) {
                                            positiveSum += items[variant].Prezzo;
                                        } else if (items[variant].Prezzo < 0.005) {
                                            negativeSum += Common.Abs(items[variant].Prezzo);
                                        }
                                    }
                                    lastVariant = variant;
                                    variant++;
                                }
                                double difference = negativeSum - positiveSum;
                                if (Common.Abs(difference) > 0.005) {
                                    double excess;
                                    int reduceNegatives;
                                    // Example: variants at -3.00 and -2.00 with none positive give
                                    // a difference of 5.00, and with maxVariantDiscount 2.00 the
                                    // excess is 3.00. When neither limit applies, the excess stays
                                    // 0 and no price changes.
                                    if (settings.maxVariantDiscount > 0.005 && difference > 0.0) {
                                        excess = difference - settings.maxVariantDiscount;
                                        reduceNegatives = 1;
                                    } else if (settings.maxVariantSurcharge > 0.005 && difference < 0.0) {
                                        excess = Common.Abs(difference) - settings.maxVariantSurcharge;
                                        reduceNegatives = 0;
                                    } else {
                                        reduceNegatives = 1;
                                        excess = 0.0;
                                    }
                                    if (excess > 0.0) {
                                        // Spread the part over the limit back onto the variants, from the last one
                                        for (int back = variant - 1; back >= 0 && excess != 0.0
                                                && items[back].Codice != 0
                                                && items[back].Tipo >= 99
                                                && items[back].Tipo < 999; back--) {
                                            // Continuing the example from the last variant
                                            // backwards: -2.00 is smaller than the excess, so it
                                            // becomes 0 and the excess drops to 1.00; -3.00 covers
                                            // the rest and becomes -2.00, leaving a total discount
                                            // of exactly 2.00.
                                            if (reduceNegatives != 0) {
                                                if (items[back].Prezzo < 0.005
                                                        && items[back].Gusto == 0
                                                        && items[back].ModValore == 0) {
                                                    double price = items[back].Prezzo;
                                                    if (Common.Abs(price) >= excess) {
                                                        price = -excess;
                                                        excess = 0.0;
                                                    } else {
                                                        excess += price;
                                                    }
                                                    items[back].Prezzo -= price;
                                                }
                                            } else if (items[back].Prezzo > 0.005
                                                    && items[back].Gusto == 0
                                                    && items[back].ModValore == 0) {
                                                // Surcharges are cut the same way: variants at 4.00
                                                // and 3.00 with maxVariantSurcharge 5.00 give an
                                                // excess of 2.00, and the last variant drops from
                                                // 3.00 to 1.00. A price not above the excess drops
                                                // to 0 and the rest carries to the earlier variant.
                                                double price = items[back].Prezzo;
                                                double rest;
                                                if (price > excess) {
                                                    rest = 0.0;
                                                } else {
                                                    rest = excess - price;
                                                    excess = price;
                                                }
                                                items[back].Prezzo -= excess;
                                                excess = rest;
                                            }
                                        }
                                    }
                                }
                            }
                            // Second walk over the variants: most take the article's quantity, and
                            // each is priced according to its TipoVar.
                            int lastVariantLine = itemCount - 1;
                            int firstVariant = line + 1;
                            int hasPercentVariants = 0;
                            for (int variant = firstVariant; variant <= lastVariantLine && items[variant].Codice != 0
                                    && items[variant].Tipo >= 99; variant++) {
                                int tipoVar = items[variant].TipoVar;
                                // A TipoVar -2 variant keeps its own quantity.
                                if (tipoVar != -2) {
                                    items[variant].Qta = qty;
                                }
                                // TipoVar 5, 6 and 7 reprice the article itself; 2, 3 and 8 to
                                // 1200 are priced after the fixed variants; everything else, such
                                // as 0, 1, 4, negative values or values above 1200, is a fixed
                                // price per unit.
                                if ((tipoVar == 2 || tipoVar == 3 || tipoVar >= 5) && tipoVar <= 1200) {
                                    if (tipoVar == 5) {
                                        // Price level variant: switch the article to another price list
                                        if (items[line].Codice < 10000
                                                && items[variant].Prezzo >= 0.0
                                                && items[variant].Prezzo <= 3.0) {
                                            String prefix;
                                            double levelPrice;
                                            switch (BA.switchObjectToInt(Common.NumberFormat2(items[variant].Prezzo,
                                                    1, 0, 0, false), BA.NumberToString(0), BA.NumberToString(1),
                                                    BA.NumberToString(2), BA.NumberToString(3),
                                                    BA.NumberToString(4), BA.NumberToString(5),
                                                    BA.NumberToString(6), BA.NumberToString(7),
                                                    BA.NumberToString(8), BA.NumberToString(9))) {
                                                case 0:
                                                    levelPrice = articles[items[line].Codice].Prezzo1;
                                                    prefix = priceListNames[1];
                                                    break;
                                                case 1:
                                                    levelPrice = articles[items[line].Codice].Prezzo2;
                                                    prefix = priceListNames[2];
                                                    break;
                                                case 2:
                                                    levelPrice = articles[items[line].Codice].Prezzo3;
                                                    prefix = priceListNames[3];
                                                    break;
                                                case 3:
                                                    levelPrice = articles[items[line].Codice].Prezzo4;
                                                    prefix = priceListNames[4];
                                                    break;
                                                case 4:
                                                    levelPrice = articles[items[line].Codice].Prezzo5;
                                                    prefix = priceListNames[5];
                                                    break;
                                                case 5:
                                                    levelPrice = articles[items[line].Codice].Prezzo6;
                                                    prefix = priceListNames[6];
                                                    break;
                                                case 6:
                                                    levelPrice = articles[items[line].Codice].Prezzo7;
                                                    prefix = priceListNames[7];
                                                    break;
                                                case 7:
                                                    levelPrice = articles[items[line].Codice].Prezzo8;
                                                    prefix = priceListNames[8];
                                                    break;
                                                case 8:
                                                    levelPrice = articles[items[line].Codice].Prezzo9;
                                                    prefix = priceListNames[9];
                                                    break;
                                                case 9:
                                                    levelPrice = articles[items[line].Codice].Prezzo10;
                                                    prefix = priceListNames[10];
                                                    break;
                                                default:
                                                    prefix = "";
                                                    levelPrice = 0.0;
                                                    break;
                                            }
                                            // A level price below 0.005 keeps the line's current
                                            // price and restores the plain article descriptions.
                                            if (levelPrice < 0.005) {
                                                levelPrice = items[line].Prezzo;
                                                prefix = "";
                                            }
                                            items[line].Prezzo = levelPrice;
                                            items[line].ImportoCalcolato = items[line].Qta * items[line].Prezzo;
                                            items[line].ImportoPerCassa = items[line].ImportoCalcolato;
                                            if (prefix.equals("")) {
                                                items[line].DescLunga = articles[items[line].Codice].DescLunga;
                                                items[line].Descrizione = articles[items[line].Codice].Descrizione;
                                            } else {
                                                items[line].DescLunga = vb.left(ba,
                                                        prefix + " " + articles[items[line].Codice].DescLunga, 32);
                                                items[line].Descrizione = vb.left(ba,
                                                        prefix + " " + articles[items[line].Codice].Descrizione, 16);
                                            }
                                            items[variant].ImportoCalcolato = 0.0;
                                        }
                                        // The variant itself contributes nothing, and continue
                                        // skips setting the percentage flag.
                                        continue;
                                    }
                                    // A discount variant lowers the article price by its
                                    // PrezzoOriginale taken as a percentage: 10.00 with 15 becomes
                                    // roundPrice(8.50), and the prefix setting goes in front of
                                    // the descriptions.
                                    if (tipoVar == 6) {
                                        items[line].DescLunga = vb.left(ba,
                                                settings.discountVariantPrefix + " " + articles[items[line].Codice].DescLunga,
                                                32);
                                        items[line].Descrizione = vb.left(ba,
                                                settings.discountVariantPrefix + " " + articles[items[line].Codice].Descrizione,
                                                16);
                                        items[line].Prezzo = Double.parseDouble(Common.NumberFormat2(roundPrice(ba,
                                                (float) (items[line].PrezzoOriginale
                                                * (100.0 - items[variant].PrezzoOriginale)
                                                / 100.0)), 1, 2, 2, false));
                                        items[line].ImportoCalcolato = items[line].Qta * items[line].Prezzo;
                                        items[line].ImportoPerCassa = items[line].ImportoCalcolato;
                                        items[variant].ImportoCalcolato = 0.0;
                                        continue;
                                    }
                                    // A surcharge variant raises the price instead: 10.00 with 15
                                    // becomes roundPrice(11.50).
                                    if (tipoVar == 7) {
                                        items[line].DescLunga = vb.left(ba,
                                                settings.surchargeVariantPrefix + " " + articles[items[line].Codice].DescLunga,
                                                32);
                                        items[line].Descrizione = vb.left(ba,
                                                settings.surchargeVariantPrefix + " " + articles[items[line].Codice].Descrizione,
                                                16);
                                        items[line].Prezzo = Double.parseDouble(Common.NumberFormat2(roundPrice(ba,
                                                (float) (items[line].PrezzoOriginale
                                                * (items[variant].PrezzoOriginale + 100.0)
                                                / 100.0)), 1, 2, 2, false));
                                        items[line].ImportoCalcolato = items[line].Qta * items[line].Prezzo;
                                        items[line].ImportoPerCassa = items[line].ImportoCalcolato;
                                        items[variant].ImportoCalcolato = 0.0;
                                        continue;
                                    }
                                    // TipoVar 2, 3 and 8 to 1200 contribute 0 for now; only 2 and
                                    // 3 get an amount in the loop below.
                                    items[variant].ImportoCalcolato = 0.0;
                                    hasPercentVariants = 1;
                                } else {
                                    // A fixed variant adds Qta times its price to the article's
                                    // ImportoPerCassa, e.g. 2 times 0.50 adds 1.00.
                                    items[variant].ImportoCalcolato = Double.parseDouble(Common.NumberFormat2(qty
                                            * items[variant].Prezzo, 0, 2, 2, false));
                                    items[line].ImportoPerCassa += items[variant].ImportoCalcolato;
                                }
                            }
                            // Percentage variants apply in order to the running ImportoPerCassa,
                            // so they compound: 20.00 with a TipoVar 2 of 10 becomes 22.00, and a
                            // following TipoVar 3 of 10 then takes off 2.20, giving 19.80.
                            if (hasPercentVariants != 0) {
                                int lastPercentLine = itemCount - 1;
                                for (; firstVariant <= lastPercentLine && items[firstVariant].Codice != 0
                                        && items[firstVariant].Tipo >= 99; firstVariant++) {
                                    int tipoVar = items[firstVariant].TipoVar;
                                    if (tipoVar == 2 || tipoVar == 3) {
                                        if (tipoVar == 2) {
                                            items[firstVariant].ImportoCalcolato = Double.parseDouble(Common.NumberFormat2(roundPrice(ba,
                                                    (float) (items[line].ImportoPerCassa
                                                    * items[firstVariant].PrezzoOriginale / 100.0)),
                                                    1, 2, 2, false));
                                        } else if (tipoVar == 3) {
                                            items[firstVariant].ImportoCalcolato = Double.parseDouble(Common.NumberFormat2(-roundPrice(ba,
                                                    (float) (items[line].ImportoPerCassa
                                                    * items[firstVariant].PrezzoOriginale / 100.0)),
                                                    1, 2, 2, false));
                                        }
                                        items[line].ImportoPerCassa += items[firstVariant].ImportoCalcolato;
                                    }
                                }
                            }
                        } else {
                            // A forced or convention-zeroed article keeps its ImportoCalcolato,
                            // and its variants follow its quantity with no amount of their own.
                            items[line].ImportoPerCassa = items[line].ImportoCalcolato;
                            int lastVariantLine = itemCount - 1;
                            for (int variant = line + 1; variant <= lastVariantLine && items[variant].Codice != 0
                                    && items[variant].Tipo >= 99; variant++) {
                                items[variant].Qta = qty;
                                items[variant].ImportoCalcolato = 0.0;
                            }
                        }
                        // Articles join a side total only when the flag equals 1, while the Tipo 4
                        // and Tipo 3 cases accept any non-zero flag.
                        if (departments[items[line].IDReparto].NoSconto == 1) {
                            noDiscountTotal += items[line].ImportoPerCassa;
                        }
                        if (departments[items[line].IDReparto].NoServizio == 1) {
                            noServiceTotal += items[line].ImportoPerCassa;
                        }
                        if (departments[items[line].IDReparto].NoMaggiorazioni == 1) {
                            noSurchargeTotal += items[line].ImportoPerCassa;
                        }
                        comandaform._totalamount += items[line].ImportoPerCassa;
                        // lastArticle lets a following Tipo 8 or 9 line take its percentage from
                        // this article; continue skips the reset at the end of the loop body.
                        lastArticle = line;
                        continue;
                    }
                case 5:
                    {
                        // Tipo 4 convention: priced like an article with plain per-unit variants,
                        // and in print mode 0 it then zeroes earlier lines in the walk below.
                        double qty = items[line].Qta;
                        comandaform._qtyall += qty;
                        if (items[line].Stampato == 0) {
                            comandaform._qtynotprinted += qty;
                        }
                        if (items[line].ImportoForzato == 0) {
                            items[line].ImportoCalcolato = Double.parseDouble(Common.NumberFormat2(qty
                                    * items[line].Prezzo, 1, 2, 2, false));
                            items[line].ImportoPerCassa = items[line].ImportoCalcolato;
                            int lastVariantLine = itemCount - 1;
                            for (int variant = line + 1; variant <= lastVariantLine && items[variant].Codice != 0
                                    && items[variant].Tipo >= 99; variant++) {
                                items[variant].Qta = qty;
                                items[variant].ImportoCalcolato = Double.parseDouble(Common.NumberFormat2(qty
                                        * items[variant].Prezzo, 1, 2, 2, false));
                                items[line].ImportoPerCassa += items[variant].ImportoCalcolato;
                            }
                        } else {
                            items[line].ImportoPerCassa = items[line].ImportoCalcolato;
                            int lastVariantLine = itemCount - 1;
                            // With a forced amount, its variants are zeroed and any Tipo 8 or 9
                            // line among its following lines is marked -1 for removal.
                            for (int variant = line + 1; variant <= lastVariantLine && items[variant].Codice != 0
                                    && (items[variant].Tipo >= 99
                                    || items[variant].Tipo == 8
                                    || items[variant].Tipo == 9); variant++) {
                                if (items[variant].Tipo != 8 && items[variant].Tipo != 9) {
                                    items[variant].Qta = qty;
                                    items[variant].ImportoCalcolato = 0.0;
                                } else {
                                    items[variant].Qta = -1.0;
                                }
                            }
                        }
                        comandaform._totalamount += items[line].ImportoPerCassa;
                        if (departments[items[line].IDReparto].NoSconto != 0) {
                            noDiscountTotal += items[line].ImportoPerCassa;
                        }
                        if (departments[items[line].IDReparto].NoServizio != 0) {
                            noServiceTotal += items[line].ImportoPerCassa;
                        }
                        if (departments[items[line].IDReparto].NoMaggiorazioni != 0) {
                            noSurchargeTotal += items[line].ImportoPerCassa;
                        }
                        if (settings._printmode == 0) {
                            // The convention zeroes the lines before it, back to the previous convention or subtotal
                            for (int back = line - 1; back >= 0 && items[back].Tipo != 4; back--) {
                                if (items[back].Tipo == 44 && settings._printmode == 0) {
                                    break;
                                }
                                if (items[back].Tipo != 44
                                        && items[back].Tipo != 2
                                        && items[back].Tipo != 5) {
                                    if (items[back].Tipo == 3 && settings._mergeflag != 1) {
                                        continue;
                                    }
                                    // A department with NoConvenzioni protects its lines from the
                                    // convention, except Tipo 3 lines.
                                    if ((items[back].ImportoForzato != 0 && settings._printmode != 0)
                                            || departments[items[back].IDReparto].NoConvenzioni != 0) {
                                        if (items[back].Tipo != 3) {
                                            continue;
                                        }
                                    }
                                    // Other lines lose their amount, which is also taken back out
                                    // of the side totals and the running total; Tipo 7, 8 and 9
                                    // lines are instead marked -1 for removal, unless their
                                    // LastTipo is 44.
                                    if (items[back].Tipo != 7
                                            && items[back].Tipo != 8
                                            && items[back].Tipo != 9) {
                                        if (departments[items[back].IDReparto].NoSconto == 1) {
                                            noDiscountTotal -= items[back].ImportoPerCassa;
                                        }
                                        if (departments[items[back].IDReparto].NoServizio == 1) {
                                            noServiceTotal -= items[back].ImportoPerCassa;
                                        }
                                        if (departments[items[back].IDReparto].NoMaggiorazioni == 1) {
                                            noSurchargeTotal -= items[back].ImportoPerCassa;
                                        }
                                        // Tipo 99 lines are not taken from _totalamount, since
                                        // their amount reached it only through the article's
                                        // ImportoPerCassa.
                                        if (items[back].Tipo != 99) {
                                            comandaform._totalamount -= items[back].ImportoPerCassa;
                                        }
                                        items[back].ImportoPerCassa = 0.0;
                                        items[back].ImportoCalcolato = 0.0;
                                        items[back].ImportoForzato = 0;
                                        items[back].ZeroConPC = 1;
                                    } else if (items[back].LastTipo != 44) {
                                        items[back].Qta = -1.0;
                                    }
                                }
                            }
                            // Any line marked -1 makes the method compact the order and return
                            // false, so waitForRecalculation runs a new pass on the shorter order.
                            int lastCheck = itemCount - 1;
                            for (int check = 0; check <= lastCheck && items[check].Codice != 0; check++) {
                                if (items[check].Qta < 0.0) {
                                    compactItems(ba, false);
                                    return false;
                                }
                            }
                        }
                        lastTipo = items[line].Tipo;
                        lastArticle = line;
                        continue;
                    }
                // A separator (Tipo 2) has no amount and ends the current article, so a percentage
                // line right after it has no article to refer to.
                case 6:
                    items[line].ImportoCalcolato = 0.0;
                    lastArticle = -1;
                    continue;
                // A Tipo 3 line, the type loadArticles lists as covers, counts toward _totalqty
                // instead of _qtyall and adds its amount to the running total.
                case 7:
                    {
                        lastTipo = items[line].Tipo;
                        comandaform._totalqty += items[line].Qta;
                        if (items[line].ImportoForzato == 0) {
                            items[line].ImportoCalcolato = Double.parseDouble(Common.NumberFormat2(items[line].Qta
                                    * items[line].Prezzo, 1, 2, 2, false));
                        }
                        items[line].ImportoPerCassa = items[line].ImportoCalcolato;
                        comandaform._totalamount += items[line].ImportoPerCassa;
                        if (departments[items[line].IDReparto].NoSconto != 0) {
                            noDiscountTotal += items[line].ImportoPerCassa;
                        }
                        if (departments[items[line].IDReparto].NoServizio != 0) {
                            noServiceTotal += items[line].ImportoPerCassa;
                        }
                        if (departments[items[line].IDReparto].NoMaggiorazioni != 0) {
                            noSurchargeTotal += items[line].ImportoPerCassa;
                        }
                        break;
                    }
                // Tipo 5 enters both _totalamount and _totalet8; since _totalgenerale subtracts
                // _totalet8, it shows in the totals but not in the grand total.
                case 8:
                    {
                        lastTipo = items[line].Tipo;
                        if (items[line].ImportoForzato == 0) {
                            items[line].ImportoCalcolato = Double.parseDouble(Common.NumberFormat2(items[line].Qta
                                    * items[line].Prezzo, 1, 2, 2, false));
                        }
                        items[line].ImportoPerCassa = items[line].ImportoCalcolato;
                        comandaform._totalamount += items[line].ImportoPerCassa;
                        comandaform._totalet8 += items[line].ImportoCalcolato;
                        break;
                    }
                // Tipo 7 deducts its Prezzo as a fixed amount, e.g. Prezzo 5.00 lowers the total
                // by 5.00 whatever its Qta.
                case 9:
                    {
                        items[line].ImportoCalcolato = items[line].Prezzo;
                        items[line].ImportoPerCassa = items[line].ImportoCalcolato;
                        items[line].LastTipo = lastTipo;
                        comandaform._totalamount -= items[line].ImportoCalcolato;
                        comandaform._totalet9 += items[line].ImportoCalcolato;
                        break;
                    }
                // Tipo 8 is a percentage discount held in Qta. Right after a subtotal it applies
                // to the subtotal less the no-discount total: subtotal 50.00, no-discount 10.00
                // and Qta 10 give 4.00. Otherwise it takes its share of the last article's
                // ImportoPerCassa, and with no article it keeps its previous amount.
                case 10:
                    {
                        int previous = line - 1;
                        if (line > 0 && items[previous].Tipo == 44) {
                            items[line].ImportoCalcolato = Double.parseDouble(Common.NumberFormat2((items[previous].ImportoCalcolato
                                    - noDiscountTotal) * items[line].Qta / 100.0, 1, 2, 2, false));
                        } else if (lastArticle > -1) {
                            items[line].ImportoCalcolato = Double.parseDouble(Common.NumberFormat2(items[lastArticle].ImportoPerCassa
                                    * items[line].Qta / 100.0, 1, 2, 2, false));
                        }
                        // With _roundsetting 1 the amount also goes through roundPrice.
                        if (settings._roundsetting == 1) {
                            items[line].ImportoCalcolato = roundPrice(ba, (float) items[line].ImportoCalcolato);
                        }
                        comandaform._totalamount -= items[line].ImportoCalcolato;
                        comandaform._totalet10 += items[line].ImportoCalcolato;
                        items[line].ImportoPerCassa = items[line].ImportoCalcolato;
                        items[line].LastTipo = lastTipo;
                        continue;
                    }
                // Tipo 9 is a percentage surcharge, computed the same way but on the subtotal less
                // the no-surcharge total, and added to the total rather than subtracted.
                case 11:
                    {
                        if (line > 0) {
                            int previous = line - 1;
                            if (items[previous].Tipo == 44) {
                                items[line].ImportoCalcolato = Double.parseDouble(Common.NumberFormat2((items[previous].ImportoPerCassa
                                        - noSurchargeTotal) * items[line].Qta / 100.0, 1, 2, 2, false));
                            } else if (lastArticle > -1) {
                                items[line].ImportoCalcolato = Double.parseDouble(Common.NumberFormat2(items[lastArticle].ImportoPerCassa
                                        * items[line].Qta / 100.0, 1, 2, 2, false));
                            }
                        } else if (lastArticle > -1) {
                            items[line].ImportoCalcolato = Double.parseDouble(Common.NumberFormat2(items[lastArticle].ImportoPerCassa
                                    * items[line].Qta / 100.0, 1, 2, 2, false));
                        }
                        if (settings._roundsetting == 1) {
                            items[line].ImportoCalcolato = roundPrice(ba, (float) items[line].ImportoCalcolato);
                        }
                        items[line].ImportoPerCassa = items[line].ImportoCalcolato;
                        comandaform._totalamount += items[line].ImportoCalcolato;
                        comandaform._totalet11 += items[line].ImportoCalcolato;
                        items[line].LastTipo = lastTipo;
                        continue;
                    }
                // Tipo 44 is a subtotal. In print mode 1 with a convention present, every subtotal
                // up to this one is rebuilt as a running sum in which Tipo 9999, 7 and 8 lines
                // count as deductions; otherwise it takes the running _totalamount.
                case 12:
                    {
                        lastTipo = items[line].Tipo;
                        if (settings._printmode == 1 && conventionFound > 0) {
                            // Rebuild every subtotal up to this line as a running sum
                            double runningTotal = 0.0;
                            for (int sub = 0; sub <= line && items[sub].Codice != 0; sub++) {
                                int kind = BA.switchObjectToInt(items[sub].Tipo, 44, 9999, 7, 8);
                                if (kind != 0) {
                                    if (kind != 1 && kind != 2 && kind != 3) {
                                        runningTotal += items[sub].ImportoPerCassa;
                                    } else {
                                        runningTotal -= Common.Abs(items[sub].ImportoPerCassa);
                                    }
                                } else {
                                    items[sub].ImportoCalcolato = runningTotal;
                                    items[sub].ImportoPerCassa = runningTotal;
                                }
                            }
                        } else {
                            items[line].ImportoCalcolato = comandaform._totalamount;
                            items[line].ImportoPerCassa = items[line].ImportoCalcolato;
                        }
                        break;
                    }
                default:
                    continue;
            }
            // Cases that break rather than continue end the current article here, so a later
            // percentage line has none to refer to.
            lastArticle = -1;
        }
        // Tipo 5 amounts leave the grand total here.
        comandaform._totalgenerale = comandaform._totalamount - comandaform._totalet8;
        double serviceAmount;
        // Service needs a percentage above 0.005 from the service line.
        if (servicePercent > 0.005 && serviceLineIndex > -1) {
            // The base adds back discounts (_totalet10), Tipo 5 amounts (_totalet8) and deductions
            // (_totalet9), so service is charged before them. E.g. 100.00 of articles with 20.00
            // in no-service departments and a 5.00 discount: _totalgenerale 95.00, base 95 - 20 +
            // 5 = 80.00, and 10% gives 8.00.
            double serviceBase = comandaform._totalgenerale - noServiceTotal;
            serviceBase = serviceBase + Common.Abs(comandaform._totalet10);
            serviceBase = serviceBase + Common.Abs(comandaform._totalet8);
            serviceAmount = Double.parseDouble(Common.NumberFormat2(roundPrice(ba,
                    (float) ((serviceBase + Common.Abs(comandaform._totalet9)) * servicePercent / 100.0)), 1, 2, 2, false));
            items[serviceLineIndex].ImportoCalcolato = serviceAmount;
            items[serviceLineIndex].ImportoPerCassa = items[serviceLineIndex].ImportoCalcolato;
        } else {
            serviceAmount = 0.0;
        }
        comandaform._totalgenerale = comandaform._totalamount - comandaform._totalet8 + serviceAmount;
        return true;
    }
public static String loadArticles(anywheresoftware.b4a.BA ba) throws Exception{
// row counts the cover entries found so far.
int row = 0;
int len = 0;
 int x;
String line;
// articleSearchList is dereferenced here, so it must have been assigned before the first call.
// It is rebuilt from scratch on every load.
if (!articleSearchList.IsInitialized()) {
articleSearchList.Initialize();
}
articleSearchList.Clear();
// The array is replaced with 55001 fresh entries on every call, larger than the one from
// _process_globals, so index codeBase exists; anything from an earlier load is discarded.
articles = new data._articolitype[(int) (0 + 55000 + 1)];
len = articles.length;
for (x = 0; x < len; x++){
articles[x] = new data._articolitype();
}
;
// copertinaItems must hold at least 100 entries.
for (x = 0; x <= 99; x++){
copertinaItems[x].Qta = 0;
copertinaItems[x].Codice = 0;
copertinaItems[x].Prezzo = 0;
}
;
// Only codes 0 to recordLimit are cleared; the fresh entries above that keep null descriptions.
for (x = 0; x <= recordLimit; x++){
articles[x].Descrizione = "";
articles[x].DescLunga = "";
articles[x].LinguaOrientale = "";
articles[x].nGruppoVAR = 0;
}
;
// Without articoli.rq the articles stay blank, but the price list names are still loaded below.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"menu/articoli.rq")) { 
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper lnr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
String splittxt[];
lnr.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"menu/articoli.rq").getObject());
while (lnr.Ready()) {
line = lnr.ReadLine();
line = vb.trim(ba, line);
if ((line.indexOf(";") > -1)) { 
splittxt = anywheresoftware.b4a.keywords.Common.Regex.Split(";",line);
// Lines whose first field is not a code from 1 to recordLimit are skipped. Fields 1 to 11 must
// exist and parse: otherwise the exception leaves the method, and the remaining lines and
// _loadlistini are not reached.
if (anywheresoftware.b4a.keywords.Common.IsNumber(splittxt[0]) && (double)(Double.parseDouble(splittxt[0])) > 0 && (double)(Double.parseDouble(splittxt[0])) <= recordLimit) { 
articles[(int) (Double.parseDouble(splittxt[0]))].Descrizione = splittxt[1];
articles[(int) (Double.parseDouble(splittxt[0]))].DescLunga = splittxt[2];
articles[(int) (Double.parseDouble(splittxt[0]))].Tipo = (int) (Double.parseDouble(splittxt[3]));
// The first 100 Tipo 3 articles in file order become the cover entries.
if (articles[(int) (Double.parseDouble(splittxt[0]))].Tipo == 3 && row <= 99) { 
copertinaItems[row].Codice = (int) (Double.parseDouble(splittxt[0]));
row = row+1;
}
// Prices accept a comma as the decimal separator.
articles[(int) (Double.parseDouble(splittxt[0]))].Prezzo1 = Double.parseDouble(splittxt[4].replace(",","."));
articles[(int) (Double.parseDouble(splittxt[0]))].Prezzo2 = Double.parseDouble(splittxt[5].replace(",","."));
articles[(int) (Double.parseDouble(splittxt[0]))].Prezzo3 = Double.parseDouble(splittxt[6].replace(",","."));
articles[(int) (Double.parseDouble(splittxt[0]))].Prezzo4 = Double.parseDouble(splittxt[7].replace(",","."));
articles[(int) (Double.parseDouble(splittxt[0]))].Uscita = (int) (Double.parseDouble(splittxt[8]));
articles[(int) (Double.parseDouble(splittxt[0]))].Reparto = (int) (Double.parseDouble(splittxt[9]));
articles[(int) (Double.parseDouble(splittxt[0]))].Mediata = (int) (Double.parseDouble(splittxt[10]));
articles[(int) (Double.parseDouble(splittxt[0]))].Moltiplica = Double.parseDouble(splittxt[11].replace(",","."));
articles[(int) (Double.parseDouble(splittxt[0]))].LinguaOrientale = "";
// Field 12 is not read; fields 13 and above are optional.
try {
articles[(int) (Double.parseDouble(splittxt[0]))].LinguaOrientale = splittxt[13].trim();
} 
catch (Exception e)
{
	(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("324379442",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 }
articles[(int) (Double.parseDouble(splittxt[0]))].ColorePersonalizzato = 0;
try {
// A custom colour needs fields 14 to 16; if field 15 or 16 fails, the flag from field 14 is
// already set and the entry keeps the colours it had.
articles[(int) (Double.parseDouble(splittxt[0]))].ColorePersonalizzato = (int) (Double.parseDouble(splittxt[14].trim()));
articles[(int) (Double.parseDouble(splittxt[0]))].BackColor = (long) (Double.parseDouble(splittxt[15].trim()));
articles[(int) (Double.parseDouble(splittxt[0]))].ForeColor = (long) (Double.parseDouble(splittxt[16].trim()));
} 
catch (Exception e)
{
	(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("324379451",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 }
// Without a custom colour the article takes its department's colours
if (articles[(int) (Double.parseDouble(splittxt[0]))].ColorePersonalizzato == 0) { 
articles[(int) (Double.parseDouble(splittxt[0]))].BackColor = departments[articles[(int) (Double.parseDouble(splittxt[0]))].Reparto].BackColor;
articles[(int) (Double.parseDouble(splittxt[0]))].ForeColor = departments[articles[(int) (Double.parseDouble(splittxt[0]))].Reparto].ForeColor;
}
;
try {
// MaxGusti and nGruppoVAR fall back to 0 when their field is missing or its read throws.
articles[(int) (Double.parseDouble(splittxt[0]))].MaxGusti = vb.decodeNumber(ba, splittxt[17]);
} 
catch (Exception e)
{
	(ba.processBA == null ? ba : ba.processBA).setLastException(e);
articles[(int) (Double.parseDouble(splittxt[0]))].MaxGusti = 0;
}
try {
articles[(int) (Double.parseDouble(splittxt[0]))].nGruppoVAR = (int) (vb.decodeNumber(ba, splittxt[18]));
} 
catch (Exception e)
{
	(ba.processBA == null ? ba : ba.processBA).setLastException(e);
articles[(int) (Double.parseDouble(splittxt[0]))].nGruppoVAR = 0;
}
;
// Prices 5 to 10 are read in order. A failure at one column leaves that price and the later ones
// unchanged.
try {
articles[(int) (Double.parseDouble(splittxt[0]))].Prezzo5 = Double.parseDouble(splittxt[19].replace(",","."));
articles[(int) (Double.parseDouble(splittxt[0]))].Prezzo6 = Double.parseDouble(splittxt[20].replace(",","."));
articles[(int) (Double.parseDouble(splittxt[0]))].Prezzo7 = Double.parseDouble(splittxt[21].replace(",","."));
articles[(int) (Double.parseDouble(splittxt[0]))].Prezzo8 = Double.parseDouble(splittxt[22].replace(",","."));
articles[(int) (Double.parseDouble(splittxt[0]))].Prezzo9 = Double.parseDouble(splittxt[23].replace(",","."));
articles[(int) (Double.parseDouble(splittxt[0]))].Prezzo10 = Double.parseDouble(splittxt[24].replace(",","."));
} 
catch (Exception e)
{
	(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("324379475",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
}
try {
// A blank field 25 copies Prezzo1, but a missing field 25 gives 0: a line ending at field 24 gets
// Prezzobase 0.
if (!vb.trim(ba, splittxt[25]).equals("")) { 
articles[(int) (Double.parseDouble(splittxt[0]))].Prezzobase = Double.parseDouble(splittxt[25].replace(",","."));
}
else { 
articles[(int) (Double.parseDouble(splittxt[0]))].Prezzobase = articles[(int) (Double.parseDouble(splittxt[0]))].Prezzo1;
};
} 
catch (Exception e)
{
	(ba.processBA == null ? ba : ba.processBA).setLastException(e);
articles[(int) (Double.parseDouble(splittxt[0]))].Prezzobase = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("324379485",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 }
;
try {
if (!vb.trim(ba, splittxt[26]).equals("")) { 
articles[(int) (Double.parseDouble(splittxt[0]))].nVarPrep = (int) (Double.parseDouble(splittxt[26]));
}
else { 
articles[(int) (Double.parseDouble(splittxt[0]))].nVarPrep = 0;
};
} 
catch (Exception e)
{
	(ba.processBA == null ? ba : ba.processBA).setLastException(e);
articles[(int) (Double.parseDouble(splittxt[0]))].nVarPrep = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("324379495",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 }
try {
if (!vb.trim(ba, splittxt[27]).equals("")) { 
// Each "^" becomes ";", since a literal ";" would split the field.
articles[(int) (Double.parseDouble(splittxt[0]))].ParametriPiatto = vb.trim(ba, splittxt[27].replace("^",";"));
}
else { 
articles[(int) (Double.parseDouble(splittxt[0]))].ParametriPiatto = "";
};
} 
catch (Exception e)
{
	(ba.processBA == null ? ba : ba.processBA).setLastException(e);
articles[(int) (Double.parseDouble(splittxt[0]))].ParametriPiatto = "";
anywheresoftware.b4a.keywords.Common.LogImpl("324379505",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 }
// Articles of inactive departments are searchable only when the setting allows it
if (departments[articles[(int) (Double.parseDouble(splittxt[0]))].Reparto].Attivo == 1 || settings.searchActiveOnly == 0) { 
data._cercastru searchEntry = new data._cercastru();
// Codice keeps the code text exactly as written, e.g. "12" or "12.0".
searchEntry.Codice = splittxt[0];
searchEntry.DescrizioneB = vb.trim(ba, articles[(int) (Double.parseDouble(splittxt[0]))].Descrizione.replace("#",""));
searchEntry.DescrizioneL = vb.trim(ba, articles[(int) (Double.parseDouble(splittxt[0]))].DescLunga.replace("#",""));
articleSearchList.Add(searchEntry);
}
;
}
;
}
}
lnr.Close();
}
;
// Reads the price list names and sets lastPriceList, which _loadlistinotavoli needs next.
_loadlistini(ba);
return "";
}
// Parses "Q;<count>" followed by ":"-separated "camera;cliente;subcodice" rows
public static boolean parseClientiCamera(anywheresoftware.b4a.BA ba,String inStr) throws Exception{
int row = 0;
int count = 0;
 int x;
String valore;
// Every call first replaces the array with an empty one, so a false result leaves no entries.
clientCameras = new data._clienticameratype[0];
int len = clientCameras.length;
for (x = 0; x < len; x++){
clientCameras[x] = new data._clienticameratype();
}
;
if (inStr.equals("")) { 
return false;
}
else { 
String parts[] = anywheresoftware.b4a.keywords.Common.Regex.Split(":",inStr);
// Example: "Q;3:101;C1:102;C2;S" declares 3 rows but has two, so the array is sized 2 and gets
// rooms 101 and 102, the second with SubCodice "S", and the method returns true.
if (parts[0].indexOf("Q;") > -1) { 
valore = anywheresoftware.b4a.keywords.Common.Regex.Split(";",parts[0])[1];
if (vb.decodeNumber(ba, valore) > 0) { 
// The size is the smaller of the declared count and the rows actually present.
clientCameras = new data._clienticameratype[(int) (Math.min(vb.decodeNumber(ba, valore), parts.length - 1))];
len = clientCameras.length;
for (x = 0; x < len; x++){
clientCameras[x] = new data._clienticameratype();
}
;
int lastRow = parts.length-1;
for (row = 1 ; row <= lastRow ;row = row + 1) { 
String columns[] = anywheresoftware.b4a.keywords.Common.Regex.Split(";",parts[row]);
// Rows with an empty room or client are skipped without taking a slot.
if (count < clientCameras.length && !columns[0].equals("") && !columns[1].equals("")) { 
clientCameras[count].Camera = columns[0];
clientCameras[count].Cliente = columns[1];
clientCameras[count].SubCodice = columns.length > 2 ? columns[2] : "";
count = count + 1;
}
;
}
;
// Trims the array to the rows actually stored.
clientCameras = Arrays.copyOf(clientCameras, count);
if (count > 0) { 
return true;
}
else { 
return false;
}
}
else { 
return false;
}
}
else { 
return false;
}
}
}

    // Copies the items of the accepted types into comandeD, stopping at the first empty code.
    public static String compactItems(BA ba) throws Exception{

        int j = 0;
        int i = 0;
        for (i = 0; i <= itemCount; i++) {
            if (items[i].Codice != 0) {
                // Positions 0 to 13 are Tipo 0, 1, 3, 4, 5, 10, 15, 18, 24, 90, 94, 95, 98 and 99,
                // copied unconditionally; 14 to 16 are Tipo 7, 8 and 9. Other types, including
                // separators (2), subtotals (44) and variants from 100 up, are not copied.
                switch (BA.switchObjectToInt(items[i].Tipo, 0, 1, 3, 4, 5, 10, 15, 18, 24, 90, 94, 95, 98, 99, 7, 8, 9)) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:

                        // Abbuonato, OldAbbuonato and DaMacro are not copied, so those fields in
                        // comandeD keep earlier values.
                        comandeD[j].Avanzato = items[i].Avanzato;
                        comandeD[j].Codice = items[i].Codice;
                        comandeD[j].Combo = items[i].Combo;
                        comandeD[j].ComboAperta = items[i].ComboAperta;
                        comandeD[j].DescLunga = items[i].DescLunga;
                        comandeD[j].Descrizione = items[i].Descrizione;
                        comandeD[j].Gusto = items[i].Gusto;
                        comandeD[j].IDReparto = items[i].IDReparto;
                        comandeD[j].ImportoCalcolato = items[i].ImportoCalcolato;
                        comandeD[j].ImportoForzato = items[i].ImportoForzato;
                        comandeD[j].ImportoPerCassa = items[i].ImportoPerCassa;
                        comandeD[j].InDivisione = items[i].InDivisione;
                        comandeD[j].LastTipo = items[i].LastTipo;
                        comandeD[j].ModDescrizione = items[i].ModDescrizione;
                        comandeD[j].ModSottoConto = items[i].ModSottoConto;
                        comandeD[j].ModValore = items[i].ModValore;
                        comandeD[j].OldQta = items[i].OldQta;
                        comandeD[j].Prezzo = items[i].Prezzo;
                        comandeD[j].PrezzoOriginale = items[i].PrezzoOriginale;
                        comandeD[j].Qta = items[i].Qta;
                        comandeD[j].Selezionato = items[i].Selezionato;
                        comandeD[j].SottoConto = items[i].SottoConto;
                        comandeD[j].Stampato = items[i].Stampato;
                        comandeD[j].Tipo = items[i].Tipo;
                        comandeD[j].TipoVar = items[i].TipoVar;
                        comandeD[j].UID = items[i].UID;
                        comandeD[j].Uscita = items[i].Uscita;
                        comandeD[j].ZeroConPC = items[i].ZeroConPC;
                        comandeD[j].Turno = items[i].Turno;
                        j++;


                        break;
                    case 14:
                    case 15:
                    case 16:
                        // Types 7, 8 and 9 are kept only after an item that is not of type 44
                        if ((i > 0) && (items[i - 1].Tipo != 44)) {
                            comandeD[j].Avanzato = items[i].Avanzato;
                            comandeD[j].Codice = items[i].Codice;
                            comandeD[j].Combo = items[i].Combo;
                            comandeD[j].ComboAperta = items[i].ComboAperta;
                            comandeD[j].DescLunga = items[i].DescLunga;
                            comandeD[j].Descrizione = items[i].Descrizione;
                            comandeD[j].Gusto = items[i].Gusto;
                            comandeD[j].IDReparto = items[i].IDReparto;
                            comandeD[j].ImportoCalcolato = items[i].ImportoCalcolato;
                            comandeD[j].ImportoForzato = items[i].ImportoForzato;
                            comandeD[j].ImportoPerCassa = items[i].ImportoPerCassa;
                            comandeD[j].InDivisione = items[i].InDivisione;
                            comandeD[j].LastTipo = items[i].LastTipo;
                            comandeD[j].ModDescrizione = items[i].ModDescrizione;
                            comandeD[j].ModSottoConto = items[i].ModSottoConto;
                            comandeD[j].ModValore = items[i].ModValore;
                            comandeD[j].OldQta = items[i].OldQta;
                            comandeD[j].Prezzo = items[i].Prezzo;
                            comandeD[j].PrezzoOriginale = items[i].PrezzoOriginale;
                            comandeD[j].Qta = items[i].Qta;
                            comandeD[j].Selezionato = items[i].Selezionato;
                            comandeD[j].SottoConto = items[i].SottoConto;
                            comandeD[j].Stampato = items[i].Stampato;
                            comandeD[j].Tipo = items[i].Tipo;
                            comandeD[j].TipoVar = items[i].TipoVar;
                            comandeD[j].UID = items[i].UID;
                            comandeD[j].Uscita = items[i].Uscita;
                            comandeD[j].ZeroConPC = items[i].ZeroConPC;
                            comandeD[j].Turno = items[i].Turno;
                            j++;

                        }
                        break;
                }

            } else
                break;
        }
        // Entries from compactCount onward are not cleared and still hold whatever lines were
        // there before.
        compactCount = j;


         return "";
    }
public static String loadGruppiReparti(BA ba) throws Exception{
File.TextReaderWrapper _t1 = null;
String _riga = "";
String[] _campi = null;
int _i = 0;
int _numero_righe = 0;
// Stays false when gruppi.rq is missing.
coversEnabled = false;
_t1 = new File.TextReaderWrapper();
if (File.Exists(File.getDirInternal(),"menu/gruppi.rq")) { 
coversEnabled = true;
// reset every department slot before reading the file
final int limit34 = departmentCount+2;
// This reset also wipes the activeDepartments list that loadDepartments has just built, so when
// gruppi.rq exists its rows replace that list.
for (_i = 0; _i <= limit34; _i++) {
activeDepartments[_i].Attivo = 0;
activeDepartments[_i].BackColor = Colors.LightGray;
activeDepartments[_i].ForeColor = Colors.Black;
activeDepartments[_i].Descrizione = "";
activeDepartments[_i].NoSconto = 0;
activeDepartments[_i].NoConvenzioni = 0;
activeDepartments[_i].NoMaggiorazioni = 0;
activeDepartments[_i].LinguaOrientale = "";
activeDepartments[_i].id = 0;
activeDepartments[_i].Espanso = 0;
activeDepartments[_i].NoServizio = 0;
departmentsC[_i].Attivo = 0;
departmentsC[_i].BackColor = Colors.LightGray;
departmentsC[_i].ForeColor = Colors.Black;
departmentsC[_i].Descrizione = "";
departmentsC[_i].NoSconto = 0;
departmentsC[_i].NoConvenzioni = 0;
departmentsC[_i].NoMaggiorazioni = 0;
departmentsC[_i].LinguaOrientale = "";
departmentsC[_i].NoServizio = 0;
departmentsC[_i].Espanso = 0;
 }
_t1.Initialize(File.OpenInput(File.getDirInternal(),"menu/gruppi.rq").getObject());
// Rows fill activeDepartments in file order from slot 1, whatever their id.
_i = 1;
while (_t1.Ready()) {
_riga = vb.trim(ba,_t1.ReadLine());
if (_riga.indexOf(";")>-1) { 
_campi = Regex.Split(";",_riga);
if (Common.IsNumber(_campi[0])) { 
// Fields 0 to 6 must be present and parse; a failure there ends the method with the exception.
activeDepartments[_i].Attivo = (int)(Double.parseDouble(_campi[1]));
activeDepartments[_i].BackColor = (int)(Double.parseDouble(_campi[2]));
activeDepartments[_i].ForeColor = (int)(Double.parseDouble(_campi[3]));
activeDepartments[_i].Descrizione = _campi[4];
// departmentsC is indexed by the row's id, so the id must be within 0 to departmentCount + 2.
departmentsC[(int)(Double.parseDouble(_campi[0]))].Descrizione = _campi[4];
activeDepartments[_i].NoSconto = (int)(Double.parseDouble(_campi[5]));
activeDepartments[_i].NoConvenzioni = (int)(Double.parseDouble(_campi[6]));
activeDepartments[_i].LinguaOrientale = "";
// the trailing fields are optional
try {
activeDepartments[_i].LinguaOrientale = _campi[7];
 } 
       catch (Exception e115) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e115);
activeDepartments[_i].LinguaOrientale = "";
 }
try {
activeDepartments[_i].Espanso = (int)(Double.parseDouble(_campi[8]));
 } 
       catch (Exception e126) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e126);
activeDepartments[_i].Espanso = 0;
 }
departmentsC[(int)(Double.parseDouble(_campi[0]))].Espanso = activeDepartments[_i].Espanso;
try {
activeDepartments[_i].NoServizio = (int)(Double.parseDouble(_campi[9]));
 } 
       catch (Exception e136) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e136);
activeDepartments[_i].NoServizio = 0;
 }
activeDepartments[_i].id = (int)(Double.parseDouble(_campi[0]));
_i = _i+1;
 }
 }
 }
_t1.Close();
 }
// Sentinel pair for slot 0, kept only when gruppireparti.rq is missing or has no line with ";".
departmentGroups[0].IDReparto = -1;
departmentGroups[0].IDGruppo = -1;
if (File.Exists(File.getDirInternal(),"menu/gruppireparti.rq")) { 
// first pass: count the data lines to size the array
_t1.Initialize(File.OpenInput(File.getDirInternal(),"menu/gruppireparti.rq").getObject());
_numero_righe = 0;
while (_t1.Ready()) {
_riga = vb.trim(ba,_t1.ReadLine());
if (_riga.indexOf(";")>-1) { 
_numero_righe = _numero_righe+1;}
 }
_t1.Close();
if (_numero_righe>0) { 
// One slot per counted line, plus one spare at the end.
departmentGroups = new _gruppirepartitype[_numero_righe+1];
{
int d0 = departmentGroups.length;
for (int i0 = 0;i0 < d0;i0++) {
departmentGroups[i0] = new _gruppirepartitype();
}
}
// second pass: read the group/department pairs
_t1.Initialize(File.OpenInput(File.getDirInternal(),"menu/gruppireparti.rq").getObject());
_i = 0;
while (_t1.Ready()) {
_riga = vb.trim(ba,_t1.ReadLine());
if (_riga.indexOf(";")>-1) { 
_campi = Regex.Split(";",_riga);
if (Common.IsNumber(_campi[0])) { 
// Pairs are stored in file order from slot 0.
departmentGroups[_i].IDReparto = (int)(vb.decodeNumber(ba,_campi[0]));
departmentGroups[_i].IDGruppo = (int)(vb.decodeNumber(ba,_campi[1]));
_i = _i+1;
 }else {
// The first pass counts every line with a ';'; a line whose id is not a number is skipped and
// leaves its slot at 0/0.
continue;
 }
 }
 }
_t1.Close();
return "";
 }
 }
return "";
}
public static String  _loadlistini(BA ba) throws Exception{
File.TextReaderWrapper _t1 = null;
String _riga = "";
String[] _campi = null;
// The highest price list number found, never less than 4. For example, lists 1-6 in the file
// give 6, and lists 1-3 give 4.
lastPriceList = 4;
// priceListNames and priceListCodes need at least 11 elements, indices 0-10.
for (int _i = 0; _i <= 10; _i++) {
priceListNames[_i] = "Listino "+BA.NumberToString(_i);
priceListCodes[_i] = "";
 }
// Without listini.rq the default names stay and lastPriceList stays 4.
if (File.Exists(File.getDirInternal(),"menu/listini.rq")) { 
_t1 = new File.TextReaderWrapper();
_t1.Initialize(File.OpenInput(File.getDirInternal(),"menu/listini.rq").getObject());
while (_t1.Ready()) {
_riga = vb.trim(ba,_t1.ReadLine());
if (_riga.indexOf(";")>-1) { 
_campi = Regex.Split(";",_riga);
if (Common.IsNumber(_campi[0])) { 
// List numbers above 10 are ignored. A row "3;Sera;x;S3" names list 3 "Sera" and sets its code to
// "S3"; field 2 is not read.
if (vb.decodeNumber(ba,_campi[0])<=10.0) { 
priceListNames[(int)(Double.parseDouble(_campi[0]))] = _campi[1];
if (_campi.length>3) { 
try {
priceListCodes[(int)(Double.parseDouble(_campi[0]))] = vb.trim(ba,_campi[3]);
 } 
       catch (Exception e66) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e66);
Common.LogImpl("324444949",BA.ObjectToString(Common.LastException(ba)),0);
 }
 }
// keep track of the highest price list number in use
if (vb.decodeNumber(ba,_campi[0])>lastPriceList) { 
lastPriceList = (int)(vb.decodeNumber(ba,_campi[0]));
 }
 }
 }
 }
 }
_t1.Close();
 }
return "";
}
public static String  _loadlistinotavoli(BA ba) throws Exception{
File.TextReaderWrapper _t1 = null;
String _riga = "";
String[] _campi = null;
int _i = 0;
int _tavolo = 0;
// default every table, day and hour to price list 1
final int limit6 = maxTavoloIndex;
// priceListGrid must be at least [maxTavoloIndex+1][7][24]. The loop nests table, hour, day, but
// the index order is [table][day][hour].
for (int _j = 0; _j <= limit6; _j++) {
for (int _k = 0; _k <= 23; _k++) {
for (int _d = 0; _d <= 6; _d++) {
priceListGrid[_j][_d][_k] = 1;
 }
 }
 }
// Without listinotavoli.rq every cell stays at list 1.
if (File.Exists(File.getDirInternal(),"menu/listinotavoli.rq")) { 
_t1 = new File.TextReaderWrapper();
_t1.Initialize(File.OpenInput(File.getDirInternal(),"menu/listinotavoli.rq").getObject());
// one line per day (7 per table), one field per hour
while (_t1.Ready()) {
_riga = vb.trim(ba,_t1.ReadLine());
// Lines without ";" are skipped and do not count toward the seven day lines of a table.
if (_riga.indexOf(";")<=-1) {
continue;
 }
_campi = Regex.Split(";",_riga);
for (int _ora = 0; _ora <= 23; _ora++) {
// Each line needs at least 24 numeric fields, one per hour. Lines fill days 0 to 6 of table 0,
// then of table 1, so the eighth counted line is table 1, day 0.
priceListGrid[_tavolo][_i][_ora] = (int)(Double.parseDouble(_campi[_ora]));
// Out-of-range values fall back to list 1, so _loadlistini must run first to set lastPriceList;
// otherwise every value above 0 is checked against a stale or zero bound.
if (priceListGrid[_tavolo][_i][_ora]<1 || priceListGrid[_tavolo][_i][_ora]>lastPriceList) { 
priceListGrid[_tavolo][_i][_ora] = 1;
 }
 }
_i = _i+1;
if (_i!=7) {
continue;
 }
_tavolo = _tavolo+1;
// Lines after the seventh one of table maxTavoloIndex are ignored.
if (_tavolo>maxTavoloIndex) { 
break;
 }
_i = 0;
 }
_t1.Close();
return "";
 }
return "";
}
public static String  _loadoperators(BA ba) throws Exception{
File.TextReaderWrapper _file1;
String[] _lines = null;
String _strline = "";
String[] _record = null;
int _i = 0;
// defaults: administrator without permission flags, operators 1..100 with all flags set
operators[0].Nome = "Amministratore";
operators[0].Password = -35;
operators[0].Chiusure = 0;
operators[0].Sconti = 0;
operators[0].Storni = 0;
operators[0].Prezzi = 0;
operators[0].Preconto = 0;
for (_i = 1; _i <= 100; _i++) {
operators[_i].Nome = "Operatore " + BA.NumberToString(_i);
operators[_i].Password = -35;
operators[_i].Chiusure = 1;
operators[_i].Sconti = 1;
operators[_i].Storni = 1;
operators[_i].Prezzi = 1;
operators[_i].Preconto = 1;
}
// Without operatori.rq the defaults above stay in place.
if (File.Exists(File.getDirInternal(), "menu/operatori.rq")) {
_file1 = new File.TextReaderWrapper();
_lines = new String[0];
Arrays.fill(_lines, "");
_file1.Initialize(File.OpenInput(File.getDirInternal(), "menu/operatori.rq").getObject());
while (_file1.Ready()) {
_strline = vb.trim(ba, _file1.ReadLine());
if (_strline.indexOf(";") > -1) {
_record = Regex.Split(";", _strline);
if (Common.IsNumber(_record[0])) {
// The operator number in field 0 must be from 0 to 100, the last index of operators.
operators[(int) Double.parseDouble(_record[0])].Nome = _record[1];
// the stored password carries a fixed offset
operators[(int) Double.parseDouble(_record[0])].Password = (int) (mostCurrent._pm.decodeNumber(ba, _record[2]) - 314723.0);
// permission columns that are missing or unreadable fall back to 1
try {
// Field 10 sets Preconto; the fields between 2 and 21 other than 10 are not read here.
operators[(int) Double.parseDouble(_record[0])].Preconto = (int) mostCurrent._pm.decodeNumber(ba, _record[10]);
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
operators[(int) Double.parseDouble(_record[0])].Preconto = 1;
}
try {
// Fields 21 to 24 set Chiusure, Sconti, Storni and Prezzi in that order.
operators[(int) Double.parseDouble(_record[0])].Chiusure = (int) mostCurrent._pm.decodeNumber(ba, _record[21]);
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
operators[(int) Double.parseDouble(_record[0])].Chiusure = 1;
}
try {
operators[(int) Double.parseDouble(_record[0])].Sconti = (int) mostCurrent._pm.decodeNumber(ba, _record[22]);
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
operators[(int) Double.parseDouble(_record[0])].Sconti = 1;
}
try {
operators[(int) Double.parseDouble(_record[0])].Storni = (int) mostCurrent._pm.decodeNumber(ba, _record[23]);
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
operators[(int) Double.parseDouble(_record[0])].Storni = 1;
}
try {
operators[(int) Double.parseDouble(_record[0])].Prezzi = (int) mostCurrent._pm.decodeNumber(ba, _record[24]);
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
operators[(int) Double.parseDouble(_record[0])].Prezzi = 1;
}
}
}
}
_file1.Close();
}else {
// With no file operator 1 becomes current; with a file currentOperator is left as it was.
operatorsFileMissing = 1;
currentOperator = 1;
}
return "";
}
public static String  _loadpayments(BA ba) throws Exception{
File.TextReaderWrapper _file1;
String[] _lines = null;
String _strline = "";
String[] _record = null;
int _i = 0;
int _idpagamento = 0;
int _posvalue = 0;
// All 100 slots are reset to IDPagamento -1, so _findpaymentpos sees empty slots as ID -1.
paymentCount = 0;
for (_i = 0; _i <= 99; _i++) {
payments[_i].IDPagamento = -1;
payments[_i].Descrizione = "";
payments[_i].Elettronico = 0;
payments[_i].POS = 0;
}
if (File.Exists(File.getDirInternal(), "menu/pagamenti.rq")) {
_file1 = new File.TextReaderWrapper();
_lines = new String[0];
Arrays.fill(_lines, "");
_file1.Initialize(File.OpenInput(File.getDirInternal(), "menu/pagamenti.rq").getObject());
// One try covers the whole read: an error logs the exception and stops reading, keeping the
// payments already stored.
try {
_i = 0;
while (_file1.Ready()) {
_strline = vb.trim(ba, _file1.ReadLine());
if (_strline.indexOf(";") > -1) {
_record = Regex.Split(";", _strline);
if (Common.IsNumber(_record[0])) {
_idpagamento = (int) mostCurrent._pm.decodeNumber(ba, _record[0]);
// IDs outside 0 to 99 are skipped.
if (_idpagamento >= 0 && _idpagamento <= 99) {
try {
// A missing field 3, or a read that throws, gives POS 0.
_posvalue = (int) mostCurrent._pm.decodeNumber(ba, mostCurrent._pm.trim(ba, _record[3]));
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
_posvalue = 0;
}
// with the setting off, payments whose POS value matches the app default are skipped
if (settings.stripePos == 0) {
if (_posvalue == app._numcopie) {
continue;
}
}
// Payments are packed in file order, not placed by ID: IDs 5 and 2 in that order land in slots 0
// and 1.
payments[_i].IDPagamento = _idpagamento;
payments[_i].Descrizione = mostCurrent._pm.trim(ba, _record[1]);
payments[_i].Elettronico = (int) mostCurrent._pm.decodeNumber(ba, mostCurrent._pm.trim(ba, _record[2]));
payments[_i].POS = _posvalue;
paymentCount++;
_i++;
}
}
}
}
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("324051755", Common.LastException(ba).getMessage(), 0);
}
_file1.Close();
}
return "";
}

	public static String loadDepartments(BA ba) throws Exception {
		{
			// departments and activeDepartments are replaced by fresh arrays of departmentCount +
			// 3 entries, while departmentsC keeps the array from _process_globals.
			data.departments = new data._repartitype[(int) (departmentCount + 2 - 0 + 1)];
			int n = data.departments.length;
			for (int step2 = 0, limit2 = (int) (n - 1); step2 <= limit2; step2 += 1) {
				data.departments[step2] = new data._repartitype();
			}
		}
		;
		{
			data.activeDepartments = new data._repartitype[(int) (departmentCount + 2 - 0 + 1)];
			int n = data.activeDepartments.length;
			for (int step2 = 0, limit2 = (int) (n - 1); step2 <= limit2; step2 += 1) {
				data.activeDepartments[step2] = new data._repartitype();
			}
		}
		;
		// Rooms are loaded here, before any department file is read.
		loadRooms(ba);
		int limit1 = departmentCount + 2;
		// Resets slots 0 to departmentCount + 2 of both departments and departmentsC.
		for (int i1 = 0; i1 <= limit1; i1++) {
			data.departments[i1].Attivo = 0;
			data.departments[i1].BackColor = Colors.LightGray;
			data.departments[i1].ForeColor = Colors.Black;
			data.departments[i1].Descrizione = "";
			data.departments[i1].NoSconto = 0;
			data.departments[i1].NoConvenzioni = 0;
			data.departments[i1].LinguaOrientale = "";
			data.departments[i1].NoServizio = 0;
			data.departments[i1].NoMaggiorazioni = 0;
			data.departments[i1].Espanso = 0;
			data.departments[i1].NoAvanza = 0;
			data.departments[i1].SoloLista = 0;
			data.departmentsC[i1].Attivo = 0;
			data.departmentsC[i1].BackColor = Colors.LightGray;
			data.departmentsC[i1].ForeColor = Colors.Black;
			data.departmentsC[i1].Descrizione = "";
			data.departmentsC[i1].NoSconto = 0;
			data.departmentsC[i1].NoMaggiorazioni = 0;
			data.departmentsC[i1].NoConvenzioni = 0;
			data.departmentsC[i1].LinguaOrientale = "";
			data.departmentsC[i1].NoServizio = 0;
			data.departmentsC[i1].Espanso = 0;
			data.departmentsC[i1].NoAvanza = 0;
		}
		;
		if (File.Exists(File.getDirInternal(), "menu/reparti.rq")) {
			int i;
			String s[] = new String[(int) (0)];
			Arrays.fill(s, "");
			File.TextReaderWrapper tr = new File.TextReaderWrapper();
			tr.Initialize(File.OpenInput(File.getDirInternal(), "menu/reparti.rq").getObject());
			// A failure inside the loop logs the exception and stops reading; departments already
			// read keep their values.
			try {
				// Next activeDepartments slot to fill, starting at 1.
				i = 1;
				while (tr.Ready()) {
					String line = vb.trim(ba, tr.ReadLine());
					if (line.indexOf(";") > -1) {
						String parts[] = Regex.Split(";", line);
						// The id in field 0 indexes departments directly, so it must be within 0
						// to departmentCount + 2.
						if (Common.IsNumber(parts[(int) (0)])) {
							data.departments[(int) (Double.parseDouble(parts[(int) (0)]))].Attivo = (int) (vb
									.decodeNumber(ba, parts[(int) (1)]));
							data.departments[(int) (Double.parseDouble(parts[(int) (0)]))].BackColor = (int) (vb
									.decodeNumber(ba, parts[(int) (2)]));
							data.departments[(int) (Double.parseDouble(parts[(int) (0)]))].ForeColor = (int) (vb
									.decodeNumber(ba, parts[(int) (3)]));
							data.departments[(int) (Double.parseDouble(parts[(int) (0)]))].Descrizione = parts[(int) (4)];
							data.departmentsC[(int) (Double.parseDouble(parts[(int) (0)]))].Descrizione = parts[(int) (4)];
							data.departments[(int) (Double.parseDouble(parts[(int) (0)]))].NoSconto = (int) (vb
									.decodeNumber(ba, parts[(int) (5)]));
							data.departments[(int) (Double.parseDouble(parts[(int) (0)]))].NoConvenzioni = (int) (vb
									.decodeNumber(ba, parts[(int) (6)]));
							// Field 7 is not read; the oriental-language text comes from field 8.
							data.departments[(int) (Double.parseDouble(parts[(int) (0)]))].LinguaOrientale = "";
							try {
								data.departments[(int) (Double.parseDouble(parts[(int) (0)]))].LinguaOrientale = parts[(int) (8)];
							} catch (Exception e) {
								(ba.processBA == null ? ba : ba.processBA).setLastException(e);
								Common.LogImpl("324182836", Common.LastException(ba).getMessage(), 0);
							}
							;
							data.departments[(int) (Double.parseDouble(parts[(int) (0)]))].NoServizio = 0;
							try {
								data.departments[(int) (Double.parseDouble(parts[(int) (0)]))].NoServizio = (int) (Double
										.parseDouble(parts[(int) (9)]));
							} catch (Exception e) {
								(ba.processBA == null ? ba : ba.processBA).setLastException(e);
								data.departments[(int) (Double.parseDouble(parts[(int) (0)]))].NoServizio = 0;
							}
							;
							data.departments[(int) (Double.parseDouble(parts[(int) (0)]))].NoAvanza = 0;
							try {
								data.departments[(int) (Double.parseDouble(parts[(int) (0)]))].NoAvanza = (int) (Double
										.parseDouble(parts[(int) (10)]));
							} catch (Exception e) {
								(ba.processBA == null ? ba : ba.processBA).setLastException(e);
								data.departments[(int) (Double.parseDouble(parts[(int) (0)]))].NoAvanza = 0;
							}
							;
							data.departments[(int) (Double.parseDouble(parts[(int) (0)]))].SoloLista = 0;
							try {
								data.departments[(int) (Double.parseDouble(parts[(int) (0)]))].SoloLista = (int) (Double
										.parseDouble(parts[(int) (11)]));
							} catch (Exception e) {
								(ba.processBA == null ? ba : ba.processBA).setLastException(e);
								data.departments[(int) (Double.parseDouble(parts[(int) (0)]))].SoloLista = 0;
							}
							;
							data.departments[(int) (Double.parseDouble(parts[(int) (0)]))].NoMaggiorazioni = 0;
							try {
								data.departments[(int) (Double.parseDouble(parts[(int) (0)]))].NoMaggiorazioni = (int) (Double
										.parseDouble(parts[(int) (12)]));
							} catch (Exception e) {
								(ba.processBA == null ? ba : ba.processBA).setLastException(e);
								data.departments[(int) (Double.parseDouble(parts[(int) (0)]))].NoMaggiorazioni = 0;
							}
							;
							// Active departments are copied in file order, starting at index 1
							if (data.departments[(int) (Double.parseDouble(parts[(int) (0)]))].Attivo == 1) {
								data.activeDepartments[i].Attivo = 1;
								data.activeDepartments[i].BackColor = data.departments[(int) (Double
										.parseDouble(parts[(int) (0)]))].BackColor;
								data.activeDepartments[i].ForeColor = data.departments[(int) (Double
										.parseDouble(parts[(int) (0)]))].ForeColor;
								data.activeDepartments[i].Descrizione = data.departments[(int) (Double
										.parseDouble(parts[(int) (0)]))].Descrizione;
								data.activeDepartments[i].NoSconto = data.departments[(int) (Double
										.parseDouble(parts[(int) (0)]))].NoSconto;
								data.activeDepartments[i].NoConvenzioni = data.departments[(int) (Double
										.parseDouble(parts[(int) (0)]))].NoConvenzioni;
								data.activeDepartments[i].LinguaOrientale = data.departments[(int) (Double
										.parseDouble(parts[(int) (0)]))].LinguaOrientale;
								data.activeDepartments[i].id = (int) (Double.parseDouble(parts[(int) (0)]));
								// In the active copy Espanso and NoServizio are always 0, whatever
								// the file sets.
								data.activeDepartments[i].Espanso = 0;
								data.activeDepartments[i].NoServizio = 0;
								data.activeDepartments[i].NoMaggiorazioni = data.departments[(int) (Double
										.parseDouble(parts[(int) (0)]))].NoMaggiorazioni;
								data.activeDepartments[i].SoloLista = data.departments[(int) (Double
										.parseDouble(parts[(int) (0)]))].SoloLista;
								i += 1;
							}
							;
						}
						;
					}
					;
				}
				;
			} catch (Exception e) {
				(ba.processBA == null ? ba : ba.processBA).setLastException(e);
				Common.LogImpl("324182886", Common.LastException(ba).getMessage(), 0);
			}
			;
			tr.Close();
		}
		;
		// Slot 0 is forced to SoloLista = 0 even if the file sets it, and this happens before
		// loadGruppiReparti runs.
		data.departments[(int) (0)].SoloLista = 0;
		// When gruppi.rq exists this replaces activeDepartments with the group rows.
		loadGruppiReparti(ba);
		return "";
	}
public static String loadRooms(BA ba) throws Exception{
		int i = 0;
		File.TextReaderWrapper t = new File.TextReaderWrapper();
		String[] k = new String[0];
Arrays.fill(k,"");
		String s = "";

		// Every room gets defaults: name "Sala n" counting from 1, no cover settings (-1), no
		// service, and 7 rows by 8 columns.
		for (i = 0; i <= maxTavoloIndex - 1; i++) {
			rooms[i].Nome = "Sala " + BA.NumberToString((i + 1));
			rooms[i].ChiediCoperti = -1;
			rooms[i].CodiceCoperto = -1;
			rooms[i].Righe = 7;
			rooms[i].Colonne = 8;
			rooms[i].Servizio = 0;
			rooms[i].Usata = 0;
		}
		// roomCount counts the enabled rooms read from the file and stays 0 when the file is
		// missing.
		roomCount = 0;
		if (Common.File.Exists(Common.File.getDirInternal(), "menu/setsale.rq") == false) {
			return "";
		}
		t.Initialize(Common.File.OpenInput(Common.File.getDirInternal(), "menu/setsale.rq").getObject());
		while (t.Ready()) {
			s = vb.trim(ba, t.ReadLine());
			if (s.indexOf(";") > -1) {
				k = Common.Regex.Split(";", s);
				// Each row is "index;name;flag;enabled;ask covers;cover code;service
				// on;service;...;rows;columns", and only indices 0 to maxTavoloIndex-1 are kept,
				// so an index outside that range is dropped instead of overflowing rooms.
				if (((int) vb.decodeNumber(ba, k[0])) >= 0 && ((int) vb.decodeNumber(ba, k[0])) < maxTavoloIndex) {
					// only enabled rooms (column 2 = 0, column 3 = 1) are configured from the file
					if (vb.decodeNumber(ba, k[2]) == 0 && vb.decodeNumber(ba, k[3]) == 1) {
						try {
							rooms[((int) vb.decodeNumber(ba, k[0]))].Nome = (String) (k[1]);
						} catch (Exception e) {
								(ba.processBA == null ? ba : ba.processBA).setLastException(e);
							rooms[((int) vb.decodeNumber(ba, k[0]))].Nome = "Sala " + BA.NumberToString(((int) vb.decodeNumber(ba, k[0])) + 1);
						}
						// Counted per line, so two enabled lines with the same index count twice.
						roomCount += 1;
						try {
							rooms[((int) vb.decodeNumber(ba, k[0]))].ChiediCoperti = ((int) vb.decodeNumber(ba, k[4]));
						} catch (Exception e) {
								(ba.processBA == null ? ba : ba.processBA).setLastException(e);
							rooms[((int) vb.decodeNumber(ba, k[0]))].ChiediCoperti = -1;
						}
						try {
							rooms[((int) vb.decodeNumber(ba, k[0]))].CodiceCoperto = ((int) vb.decodeNumber(ba, k[5]));
						} catch (Exception e) {
								(ba.processBA == null ? ba : ba.processBA).setLastException(e);
							rooms[((int) vb.decodeNumber(ba, k[0]))].CodiceCoperto = -1;
						}
						try {
							// Service comes from field 7 only when field 6 is 1.
							if (vb.decodeNumber(ba, k[6]) == 1) {
								rooms[((int) vb.decodeNumber(ba, k[0]))].Servizio = (double) (vb.decodeNumber(ba, k[7]));
							} else {
								rooms[((int) vb.decodeNumber(ba, k[0]))].Servizio = 0;
							}
						} catch (Exception e) {
								(ba.processBA == null ? ba : ba.processBA).setLastException(e);
							rooms[((int) vb.decodeNumber(ba, k[0]))].Servizio = 0;
						}
						try {
							// A row or column count of 0 or less, or a read that throws, falls
							// back to 7 rows and 8 columns.
							if (vb.decodeNumber(ba, k[9]) > 0) {
								rooms[((int) vb.decodeNumber(ba, k[0]))].Righe = ((int) vb.decodeNumber(ba, k[9]));
							} else {
								rooms[((int) vb.decodeNumber(ba, k[0]))].Righe = 7;
							}
						} catch (Exception e) {
								(ba.processBA == null ? ba : ba.processBA).setLastException(e);
							rooms[((int) vb.decodeNumber(ba, k[0]))].Righe = 7;
						}
						try {
							if (vb.decodeNumber(ba, k[10]) > 0) {
								rooms[((int) vb.decodeNumber(ba, k[0]))].Colonne = ((int) vb.decodeNumber(ba, k[10]));
							} else {
								rooms[((int) vb.decodeNumber(ba, k[0]))].Colonne = 8;
							}
						} catch (Exception e) {
								(ba.processBA == null ? ba : ba.processBA).setLastException(e);
							rooms[((int) vb.decodeNumber(ba, k[0]))].Colonne = 8;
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

		// Defaults: slot 0 "Segue" in use, slots 1 to 5 "Segue" unused; slot 6 is left as it was.
		separators[0].Descrizione = "Segue";
		separators[0].Usato = 1;
		separators[0].ID = 0;
		for (i = 1; i <= 4 + 1; i++) {
			separators[i].Descrizione = "Segue";
			separators[i].Usato = 0;
			separators[i].ID = 0;
		}

		if (Common.File.Exists(Common.File.getDirInternal(), "menu/separatori.rq") == false) {
			// Without the file only the default slot 0 counts.
			separatorCount = 1;
			return "";
		}

		// With the file, used rows are packed from slot 0 and replace the default there; if none
		// is used, separatorCount stays 0 while slot 0 still holds the default.
		separatorCount = 0;
		t.Initialize(Common.File.OpenInput(Common.File.getDirInternal(), "menu/separatori.rq").getObject());
		while (t.Ready()) {
			s = vb.trim(ba, t.ReadLine());
			if (s.indexOf(";") > -1) {
				k = Common.Regex.Split(";", s);
				if (Common.IsNumber(k[0])) {
					// Only rows whose field 2 is 1 are kept.
					if (vb.decodeNumber(ba, k[2]) == 1) {
						separators[separatorCount].Descrizione = (String) (k[1]);
						separators[separatorCount].Usato = ((int) vb.decodeNumber(ba, k[2]));
						separators[separatorCount].ID = ((int) vb.decodeNumber(ba, k[0]));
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

		
		if (variantSearchList.IsInitialized() == false)
		{
			variantSearchList.Initialize();
		}
		// variantSearchList is cleared before loading so repeated calls do not duplicate search entries.
		variantSearchList.Clear();
		// Replaced on every call, so variants from an earlier load are discarded.
		variants = new _variantitype[maxVariantCode + 1];
			for(int i0 = 0;i0<variants.length;i0++ ){
				variants[i0] = new _variantitype();
			};

		for (i = 0; i <= maxVariantCode; i++) {
			variants[i].DescLunga = "";
			variants[i].Descrizione = "";
			variants[i].LinguaOrientale = "";
		}

		if (Common.File.Exists(Common.File.getDirInternal(), "menu/varianti.rq") == false) {
			return "";
		}
		t.Initialize(Common.File.OpenInput(Common.File.getDirInternal(), "menu/varianti.rq").getObject());
		while (t.Ready()) {
			s = vb.trim(ba, t.ReadLine());
			if (s.indexOf(";") > -1) {
				k = Common.Regex.Split(";", s);
				// The code indexes variants directly and must be from 0 to maxVariantCode. Fields
				// 1 to 7 must exist and parse, otherwise the exception ends the method.
				if (Common.IsNumber(k[0])) {
					variants[(int) Double.parseDouble(k[0])].Descrizione = (String) (k[1]);
					variants[(int) Double.parseDouble(k[0])].PrezzoPiu = Double.parseDouble(k[2].replace(",", "."));
					variants[(int) Double.parseDouble(k[0])].PrezzoMeno = Double.parseDouble(k[3].replace(",", "."));
					variants[(int) Double.parseDouble(k[0])].PrezzoCon = Double.parseDouble(k[4].replace(",", "."));
					variants[(int) Double.parseDouble(k[0])].PrezzoSenza = Double.parseDouble(k[5].replace(",", "."));
					// An empty long description copies the short one.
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
					// The search entry drops every "#" from both descriptions before trimming
					// them.
					sr.DescrizioneB = (String) (vb.trim(ba, (String) (variants[(int) Double.parseDouble(k[0])].Descrizione.replace("#", ""))));
					sr.DescrizioneL = (String) (vb.trim(ba, (String) (variants[(int) Double.parseDouble(k[0])].DescLunga.replace("#", ""))));
					variantSearchList.Add(sr);
				}
			}
		}
		t.Close();
		return "";
	}
/**
 * Counts lines whose Selezionato is exactly 1, stopping at the first empty line.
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
   /**
    * Rewrites items in place without the lines marked for removal, keeping their order;
    * remBorderedResetSel also clears every selection.
    */
   public static String compactItems(final BA ba, final boolean remBorderedResetSel) throws Exception {
      String funcResult = "";
      int i = 0;
      int n = 1;
      // Scratch array of itemCount + 2 fresh entries; n - 1 is always the next free slot.
      final data._comandatype[] doc = new data._comandatype[itemCount + 1 + 1];
      for (int loopCounter = 0; loopCounter < doc.length; ++loopCounter) {
         doc[loopCounter] = new data._comandatype();
      }
      // Stays -1 if no empty slot is found below itemCount.
      data.currentItemIndex = -1;
      // Rows with a quantity of -1 or less are dropped, and so are rows of type 44, 8 or 9 while nothing has been kept yet
      for (int loopCounter = 0; loopCounter <= itemCount - 1; ++loopCounter) {
         i = loopCounter;
         // Rows with Qta -1 or less are dropped: lines with Qta 2, -1 and 1 become two lines with
         // Qta 2 and 1.
         if (data.items[i].Qta > -1.0) {
            if (n <= 1 && (data.items[i].Tipo == 44 || data.items[i].Tipo == 8 || data.items[i].Tipo == 9)) {
               continue;
            }
            doc[n - 1].Avanzato = data.items[i].Avanzato;
            doc[n - 1].Codice = data.items[i].Codice;
            doc[n - 1].IDReparto = data.items[i].IDReparto;
            doc[n - 1].Descrizione = data.items[i].Descrizione;
            doc[n - 1].DescLunga = data.items[i].DescLunga;
            doc[n - 1].Prezzo = data.items[i].Prezzo;
            doc[n - 1].PrezzoOriginale = data.items[i].PrezzoOriginale;
            doc[n - 1].Qta = data.items[i].Qta;
            doc[n - 1].OldQta = data.items[i].OldQta;
            doc[n - 1].Combo = data.items[i].Combo;
            doc[n - 1].Selezionato = data.items[i].Selezionato;
            doc[n - 1].Stampato = data.items[i].Stampato;
            doc[n - 1].ZeroConPC = data.items[i].ZeroConPC;
            doc[n - 1].ImportoCalcolato = data.items[i].ImportoCalcolato;
            doc[n - 1].Uscita = data.items[i].Uscita;
            doc[n - 1].ImportoPerCassa = data.items[i].ImportoPerCassa;
            doc[n - 1].ImportoForzato = data.items[i].ImportoForzato;
            doc[n - 1].ComboAperta = data.items[i].ComboAperta;
            doc[n - 1].Tipo = data.items[i].Tipo;
            doc[n - 1].LastTipo = data.items[i].LastTipo;
            doc[n - 1].DaMacro = data.items[i].DaMacro;
            doc[n - 1].Turno = data.items[i].Turno;
            doc[n - 1].InDivisione = data.items[i].InDivisione;
            doc[n - 1].UID = data.items[i].UID;
            doc[n - 1].TipoVar = data.items[i].TipoVar;
            doc[n - 1].Gusto = data.items[i].Gusto;
            doc[n - 1].ModValore = data.items[i].ModValore;
            doc[n - 1].ModSottoConto = data.items[i].ModSottoConto;
            doc[n - 1].ModDescrizione = data.items[i].ModDescrizione;
            doc[n - 1].SottoConto = data.items[i].SottoConto;
            doc[n - 1].Abbuonato = data.items[i].Abbuonato;
            doc[n - 1].OldAbbuonato = data.items[i].OldAbbuonato;
            ++n;
         }
      }
      // If exactly one line survives and it is a Tipo 99 variant, a subtotal or a Tipo 8 or 9
      // line, its code is cleared, which empties the order.
      if (doc[0 + 1].Codice == 0 && (doc[0 + 0].Tipo == 99 || doc[0 + 0].Tipo == 44 || doc[0 + 0].Tipo == 8 || doc[0 + 0].Tipo == 9)) {
         doc[0 + 0].Codice = 0;
      }
      for (int loopCounter = 0; loopCounter <= itemCount - 1; ++loopCounter) {
         i = loopCounter;
         data.items[i].Avanzato = doc[i].Avanzato;
         data.items[i].Codice = doc[i].Codice;
         data.items[i].IDReparto = doc[i].IDReparto;
         data.items[i].Descrizione = doc[i].Descrizione;
         data.items[i].DescLunga = doc[i].DescLunga;
         data.items[i].Prezzo = doc[i].Prezzo;
         data.items[i].PrezzoOriginale = doc[i].PrezzoOriginale;
         data.items[i].Qta = doc[i].Qta;
         data.items[i].OldQta = doc[i].OldQta;
         data.items[i].Combo = doc[i].Combo;
         data.items[i].Selezionato = doc[i].Selezionato;
         data.items[i].Stampato = doc[i].Stampato;
         data.items[i].ZeroConPC = doc[i].ZeroConPC;
         data.items[i].ImportoCalcolato = doc[i].ImportoCalcolato;
         data.items[i].Uscita = doc[i].Uscita;
         data.items[i].ImportoPerCassa = doc[i].ImportoPerCassa;
         data.items[i].ImportoForzato = doc[i].ImportoForzato;
         data.items[i].ComboAperta = doc[i].ComboAperta;
         data.items[i].Tipo = doc[i].Tipo;
         data.items[i].LastTipo = doc[i].LastTipo;
         data.items[i].DaMacro = doc[i].DaMacro;
         data.items[i].Turno = doc[i].Turno;
         data.items[i].InDivisione = doc[i].InDivisione;
         data.items[i].UID = doc[i].UID;
         data.items[i].TipoVar = doc[i].TipoVar;
         data.items[i].Gusto = doc[i].Gusto;
         data.items[i].ModValore = doc[i].ModValore;
         data.items[i].ModSottoConto = doc[i].ModSottoConto;
         data.items[i].ModDescrizione = doc[i].ModDescrizione;
         data.items[i].SottoConto = doc[i].SottoConto;
         data.items[i].Abbuonato = doc[i].Abbuonato;
         data.items[i].OldAbbuonato = doc[i].OldAbbuonato;
         if (remBorderedResetSel) {
            data.items[i].Selezionato = 0;
         }
         // currentItemIndex ends at the first empty slot.
         if (data.currentItemIndex < 0 && data.items[i].Codice == 0) {
            data.currentItemIndex = i;
         }
      }
      return funcResult;
   }

// Rebuilds the order lines grouped by course: a separator line for each course in use,
// followed by the items of that course.
public static String  _rebuildorderlines(BA ba) throws Exception{
data._comandatype[] _struttura = null;
int _i = 0;
int _curi = 0;
int _livello = 0;
int _turno = 0;
// Two spare slots beyond itemCount leave room for the extra "Inizio" line and a separator; only
// the first itemCount entries are copied back at the end, so anything written past that is
// dropped.
_struttura = new data._comandatype[(int) (itemCount+2)];
{
int d0 = _struttura.length;
for (int i0 = 0;i0 < d0;i0++) {
_struttura[i0] = new data._comandatype();
}
}
;
_curi = (int) (0);
{
final int step5 = 1;
final int limit5 = (int) (separators.length-1);
// Clears the marks on all seven separator slots, including those past separatorCount.
for (_i = (int) (0); (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5))  ) {
separators[_i].UsatoLivelli = (int) (0);
 }
};
// Mark the separators whose course is used by at least one item
{
final int step7 = 1;
final int limit7 = (int) (itemCount-1);
for (_i = (int) (0); (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i = ((int)(0 + _i + step7)) ) {
if (items[_i].Codice==0) { 
if (true) break;};
// Tipo 2 lines are separators, so they are left out and rebuilt from separators instead of
// copied.
if (items[_i].Tipo!=2) { 
// In mode 0 courses 0 and 1 belong to the opening "Inizio" group, so only an absolute Turno above
// 1 marks a separator; in other modes any non-zero Turno does.
if (settings._mode==0) { 
if (Common.Abs(items[_i].Turno)>1) { 
separators[findSeparatorIndex(ba,(int) Common.Abs(items[_i].Turno))].UsatoLivelli = (int) (1);};
 }else {
if (Common.Abs(items[_i].Turno)>0) { 
separators[findSeparatorIndex(ba,(int) Common.Abs(items[_i].Turno))].UsatoLivelli = (int) (1);};
 };
 };
 }
};
currentItemIndex = (int) (-1);
// Mode 0 opens with an "Inizio" separator of course 1, followed by every line whose absolute Turno
// is at most 1, in their original order.
if (settings._mode==0) { 
_struttura[(int) (0)].Codice = codeBase+2;
// Reuses _i left over from the marking loop, so Combo is copied from the item where that loop
// stopped: the first line with Codice 0, or index itemCount when no such line exists.
_struttura[(int) (0)].Combo = items[_i].Combo;
_struttura[(int) (0)].Qta = 1;
_struttura[(int) (0)].Turno = (int) (_struttura[(int) (0)].Qta);_struttura[(int) (0)].DescLunga="Inizio";_struttura[(int) (0)].Descrizione=_struttura[(int) (0)].DescLunga;_struttura[(int) (0)].OldQta = 0;_struttura[(int) (0)].Stampato = 0;_struttura[(int) (0)].Tipo = 2;_struttura[(int) (0)].DaMacro = 0;
_curi = (int) (1);
{
final int step31 = 1;
final int limit31 = (int) (itemCount-1);
for (_i = (int) (0); (step31 > 0 && _i <= limit31) || (step31 < 0 && _i >= limit31); _i = ((int)(0 + _i + step31)) ) {
if (items[_i].Codice==0) { 
if (true) break;};
if (items[_i].Tipo!=2) { 
if (Common.Abs(items[_i].Turno)<=1) { 
_struttura[_curi].DescLunga = items[_i].DescLunga;
_struttura[_curi].Avanzato = items[_i].Avanzato;
_struttura[_curi].Codice = items[_i].Codice;
_struttura[_curi].Combo = items[_i].Combo;
_struttura[_curi].ComboAperta = items[_i].ComboAperta;
_struttura[_curi].Descrizione = items[_i].Descrizione;
_struttura[_curi].Gusto = items[_i].Gusto;
_struttura[_curi].IDReparto = items[_i].IDReparto;
_struttura[_curi].ImportoCalcolato = items[_i].ImportoCalcolato;
_struttura[_curi].ImportoForzato = items[_i].ImportoForzato;
_struttura[_curi].ImportoPerCassa = items[_i].ImportoPerCassa;
_struttura[_curi].InDivisione = items[_i].InDivisione;
_struttura[_curi].LastTipo = items[_i].LastTipo;
_struttura[_curi].ModDescrizione = items[_i].ModDescrizione;
_struttura[_curi].ModSottoConto = items[_i].ModSottoConto;
_struttura[_curi].ModValore = items[_i].ModValore;
_struttura[_curi].OldQta = items[_i].OldQta;
_struttura[_curi].Prezzo = items[_i].Prezzo;
_struttura[_curi].PrezzoOriginale = items[_i].PrezzoOriginale;
_struttura[_curi].Qta = items[_i].Qta;
_struttura[_curi].Selezionato = items[_i].Selezionato;
_struttura[_curi].SottoConto = items[_i].SottoConto;
_struttura[_curi].Stampato = items[_i].Stampato;
_struttura[_curi].Tipo = items[_i].Tipo;
_struttura[_curi].TipoVar = items[_i].TipoVar;
_struttura[_curi].UID = items[_i].UID;
_struttura[_curi].Uscita = items[_i].Uscita;
_struttura[_curi].ZeroConPC = items[_i].ZeroConPC;
_struttura[_curi].DaMacro = items[_i].DaMacro;
_struttura[_curi].Turno = items[_i].Turno;
_curi = (int) (_curi+1);
 };
 };
 }
};
 }else {
// In other modes there is no opening group; a line is kept only when its absolute Turno equals the
// Turno of a used separator.
_curi = (int) (0);
 };
_livello = 0;
// In mode 0 with _livelliflag 1 the scan starts at slot 1.
if (settings._mode==0 && settings._livelliflag==1) { 
_livello = (int) (1);}
else {
_livello = (int) (0);};
{
final int step40 = 1;
final int limit40 = (int) (separators.length-1);
for (; (step40 > 0 && _livello <= limit40) || (step40 < 0 && _livello >= limit40); _livello = ((int)(0 + _livello + step40)) ) {
if (separators[_livello].UsatoLivelli==1) { 
// Mode 0 with _livelliflag 0 gives the separator Turno ID + 2, which findSeparatorIndex maps back
// to this slot: ID 1 gives Turno 3, lowered to 2, then matched as ID 2 - 1. Other modes use ID +
// 1, which maps back only when findSeparatorIndex skips the lowering.
if (settings._mode==0 && settings._livelliflag==0) { 
_struttura[_curi].Codice = codeBase+2;
// _i here is the value left by the previous loop over items.
_struttura[_curi].Combo = items[_i].Combo;
_struttura[_curi].Qta = separators[_livello].ID+2;
 }else {
_struttura[_curi].Codice = codeBase+2;
_struttura[_curi].Combo = items[_i].Combo;
_struttura[_curi].Qta = separators[_livello].ID+1;
 };
_struttura[_curi].Turno = (int) (_struttura[_curi].Qta);_turno=_struttura[_curi].Turno;_struttura[_curi].DescLunga=separators[_livello].Descrizione;_struttura[_curi].Descrizione=_struttura[_curi].DescLunga;_struttura[_curi].OldQta = 0;_struttura[_curi].Stampato = 0;_struttura[_curi].Tipo = 2;_struttura[_curi].DaMacro = 0;
_curi = (int) (_curi+1);
// Items belonging to this separator's course
{
final int step64 = 1;
final int limit64 = (int) (itemCount-1);
for (_i = (int) (0) ; (step64 > 0 && _i <= limit64) || (step64 < 0 && _i >= limit64); _i = ((int)(0 + _i + step64)) ) {
if (items[_i].Codice==0) { 
if (true) break;};
if (items[_i].Tipo!=2) { 
// Lines are matched on absolute Turno, so a negative Turno lands under the same separator.
if (Common.Abs(items[_i].Turno)==_turno) { 
_struttura[_curi].Avanzato = items[_i].Avanzato;
_struttura[_curi].Codice = items[_i].Codice;
_struttura[_curi].Combo = items[_i].Combo;
_struttura[_curi].ComboAperta = items[_i].ComboAperta;
_struttura[_curi].DescLunga = items[_i].DescLunga;
_struttura[_curi].Descrizione = items[_i].Descrizione;
_struttura[_curi].Gusto = items[_i].Gusto;
_struttura[_curi].IDReparto = items[_i].IDReparto;
_struttura[_curi].ImportoCalcolato = items[_i].ImportoCalcolato;
_struttura[_curi].ImportoForzato = items[_i].ImportoForzato;
_struttura[_curi].ImportoPerCassa = items[_i].ImportoPerCassa;
_struttura[_curi].InDivisione = items[_i].InDivisione;
_struttura[_curi].LastTipo = items[_i].LastTipo;
_struttura[_curi].ModDescrizione = items[_i].ModDescrizione;
_struttura[_curi].ModSottoConto = items[_i].ModSottoConto;
_struttura[_curi].ModValore = items[_i].ModValore;
_struttura[_curi].OldQta = items[_i].OldQta;
_struttura[_curi].Prezzo = items[_i].Prezzo;
_struttura[_curi].PrezzoOriginale = items[_i].PrezzoOriginale;
_struttura[_curi].Qta = items[_i].Qta;
_struttura[_curi].Selezionato = items[_i].Selezionato;
_struttura[_curi].SottoConto = items[_i].SottoConto;
_struttura[_curi].Stampato = items[_i].Stampato;
_struttura[_curi].Tipo = items[_i].Tipo;
_struttura[_curi].TipoVar = items[_i].TipoVar;
_struttura[_curi].UID = items[_i].UID;
_struttura[_curi].Uscita = items[_i].Uscita;
_struttura[_curi].ZeroConPC = items[_i].ZeroConPC;
_struttura[_curi].DaMacro = items[_i].DaMacro;
_struttura[_curi].Turno = items[_i].Turno;
_curi = (int) (_curi+1);
 };
 };
 }
};
 };
 }
};
// Next free slot after the rebuilt lines.
currentItemIndex = _curi;
// Copy the rebuilt lines back into the order
{
final int step77 = 1;
final int limit77 = (int) (itemCount-1);
// Only the first itemCount slots are copied back; slots past _curi carry fresh entries with null
// strings.
for (_i = (int) (0); (step77 > 0 && _i <= limit77) || (step77 < 0 && _i >= limit77); _i = ((int)(0 + _i + step77)) ) {
items[_i].Avanzato = _struttura[_i].Avanzato;
items[_i].Codice = _struttura[_i].Codice;
items[_i].Combo = _struttura[_i].Combo;
items[_i].ComboAperta = _struttura[_i].ComboAperta;
items[_i].DescLunga = _struttura[_i].DescLunga;
items[_i].Descrizione = _struttura[_i].Descrizione;
items[_i].Gusto = _struttura[_i].Gusto;
items[_i].IDReparto = _struttura[_i].IDReparto;
items[_i].ImportoCalcolato = _struttura[_i].ImportoCalcolato;
items[_i].ImportoForzato = _struttura[_i].ImportoForzato;
items[_i].ImportoPerCassa = _struttura[_i].ImportoPerCassa;
items[_i].InDivisione = _struttura[_i].InDivisione;
items[_i].LastTipo = _struttura[_i].LastTipo;
items[_i].ModDescrizione = _struttura[_i].ModDescrizione;
items[_i].ModSottoConto = _struttura[_i].ModSottoConto;
items[_i].ModValore = _struttura[_i].ModValore;
items[_i].OldQta = _struttura[_i].OldQta;
items[_i].Prezzo = _struttura[_i].Prezzo;
items[_i].PrezzoOriginale = _struttura[_i].PrezzoOriginale;
items[_i].Qta = _struttura[_i].Qta;
items[_i].Selezionato = _struttura[_i].Selezionato;
items[_i].SottoConto = _struttura[_i].SottoConto;
items[_i].Stampato = _struttura[_i].Stampato;
items[_i].Tipo = _struttura[_i].Tipo;
items[_i].TipoVar = _struttura[_i].TipoVar;
items[_i].UID = _struttura[_i].UID;
items[_i].Uscita = _struttura[_i].Uscita;
items[_i].ZeroConPC = _struttura[_i].ZeroConPC;
items[_i].DaMacro = _struttura[_i].DaMacro;
items[_i].Turno = _struttura[_i].Turno;
 }
};
return "";
}

// Returns the POS value of the payment with the given ID, or 0 if none matches.
public static int  _findpaymentpos(BA ba, String _id) throws Exception{
int _i = 0;
{
final int step2 = 1;
// Scans a fixed 100 entries, so payments must hold at least 100 elements. The first matching ID
// wins.
final int limit2 = (int) (99);
for (_i = (int) (0); (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
// The ID is parsed as a double and compared with every slot, empty ones included: "3" matches
// IDPagamento 3, "-1" matches the first empty slot and gives its POS 0, and a non-number throws.
if (payments[_i].IDPagamento==(double)(Double.parseDouble(_id))) { 
if (true) return payments[_i].POS;};
 }
};
return 0;
}

	/**
	 * Returns the cover code for the current table's room. Room numbers in Sala are 1-based, so
	 * room 1 reads rooms[0]. With no table selected, or covers mode other than 1, the
	 * result is 0.
	 */
	public static int getCoverCode(BA ba) throws Exception{
		int _n = 0;
		_n = 0;
		if (settings._coversmode /*int*/  == (int) (1) && currentTable > (int) (0)) {
			// Sala must be from 1 to the number of rooms for this index to be valid.
			_n = (int) (tables[currentTable].Sala - 1);
			// A room set to ask (ChiediCoperti not -1) with a cover code of 0 or more, or -999,
			// gives that code when ChiediCoperti is 1 and 0 otherwise; any other room gives
			// settings._defaultcovers.
			if (settings._coverflag /*int*/  == (int) (1) && rooms[_n].ChiediCoperti > -(int) (1) && (rooms[_n].CodiceCoperto > -(int) (1) || rooms[_n].CodiceCoperto == (int) (-999))) {
				if (rooms[_n].ChiediCoperti == (int) (1)) {
					_n = (int) (rooms[_n].CodiceCoperto);
				}
				else {
					_n = (int) (0);
				}
			}
			else {
				_n = (int) (settings._defaultcovers /*int*/ );
			}
		}
		return _n;
	}
	/**
	 * Picks one of ten price slots for article modifierSet. Any other slot value, including 0,
	 * falls back to Prezzobase. The chosen slot is also stored in currentPriceList.
	 */
	public static double getItemPrice(BA ba,int modifierSet) throws Exception{
		double _n = 0;
		int _weekday = 0;
		_n = 0;
		// An order-row value from 1 to lastPriceList is taken directly as the slot. It also seeds
		// covers when covers is unset or no item is current.
		if (settings._ordrows /*int*/  > (int) (0) && settings._ordrows /*int*/  <= data.lastPriceList) {
			currentPriceList = settings._ordrows /*int*/ ;
			if ((int) (covers) <= (int) (0) || currentItemIndex == 0) {
				covers = settings._ordrows /*int*/ ;
			}
		}
		else if (settings._coverflag /*int*/  == (int) (0)) {
			currentPriceList = (int) (1);
		}
		else {
			// weekday index starting from Monday (0..6) for the price list grid
			_weekday = (int) (DateTime.GetDayOfWeek(app._getnow(ba)) - 2);
			// E.g. Sunday gives 1 - 2 = -1, which is moved to 6.
			if (_weekday < 0) {
				_weekday = (int) (6);
			}
			// The grid is indexed by macro, then weekday (0..6), then hour (0..23). For example,
			// Tuesday at 14:00 reads priceListGrid[macroCursor][1][14].
			currentPriceList = (int) (priceListGrid[macroCursor][_weekday][DateTime.GetHour(app._getnow(ba))]);
		}
		switch (currentPriceList) {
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
		// A zero price falls back to Prezzobase unless the article is Tipo 3; the second test
		// reads the Tipo of article 0, not that of modifierSet.
		if (articles[modifierSet].Tipo != (int) (3) && articles[(int) (0)].Tipo != (int) (18)) {
			if (_n == 0) {
				_n = (double) (articles[modifierSet].Prezzobase);
			}
		}
		return _n;
	}
	/**
	 * Increments the persisted counter in progcom.dat and rewrites the file. The value stays in
	 * 1..255: 255 wraps to 1, and a missing file yields 1. The new value is left in commandNumber.
	 */
	public static String advanceCounter(BA ba) throws Exception{
		commandNumber = 0;
		if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"progcom.dat")) {
			anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
			_tr.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"progcom.dat").getObject()));
			// Only the first line of the file is read.
			commandNumber = (int) (vb.decodeNumber(ba,_tr.ReadLine()) /*double*/ );
			_tr.Close();
		}
		commandNumber++ ;
		if (commandNumber > 255) {
			commandNumber = (int) (1);
		}
		anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
		// Append is False, so the file is overwritten with the new value alone.
		_tw.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"progcom.dat",anywheresoftware.b4a.keywords.Common.False).getObject()));
		_tw.WriteLine(BA.NumberToString(commandNumber));
		_tw.Close();
		return "";
	}
	/**
	 * Returns the room's ChiediCoperti when both it and the room's cover code are 0 or more,
	 * otherwise settings._coversmode, which is 1 on this path; with no table or another covers
	 * mode it returns 0. Unlike getCoverCode, a cover code of -999 does not count here.
	 */
	public static int getCoverRequest(BA ba) throws Exception{
		int _n = 0;
		_n = 0;
		if ((int) (settings._coversmode /*int*/ ) == 1 && currentTable > (int) (0)) {
			if (rooms[(int) (tables[currentTable].Sala - 1)].ChiediCoperti > -(int) (1) && rooms[(int) (tables[currentTable].Sala - 1)].CodiceCoperto > -(int) (1)) {
				_n = (int) (rooms[(int) (tables[currentTable].Sala - 1)].ChiediCoperti);
			}
			else {
				_n = (int) (settings._coversmode /*int*/ );
			}
		}
		return _n;
	}
	/**
	 * Finds the separator of a turn. Unless index adjustment or zero-based mode is on, the turn is
	 * first lowered by one.
	 */
	public static int findSeparatorIndex(BA ba,int _turno) throws Exception{
		int _n = 0;
		// E.g. with both settings 0, turn 3 becomes 2 and matches the separator with ID 1; with
		// _indexadjust 1, turn 3 matches ID 2.
		if (settings._indexadjust /*int*/  == (int) (0)) {
			if (settings._zerobased /*int*/  == (int) (0)) {
				_turno = (int) (_turno - 1);
			}
		}
		_n = 0;
		{
			final int step1 = 1;
			final int limit1 = (int)(separatorCount);
			for (_n = (int)(0); (step1 > 0 && _n <= limit1) || (step1 < 0 && _n >= limit1); _n = ((int)(0 + _n + step1))) {
				// The match is against ID == turn - 1, applied on top of the adjustment above.
				if (separators[_n].ID == (int) (_turno - 1)) {
					return _n;
				}
			}
		}
;
		// Without a match slot 0 is returned, the same value as a match on slot 0.
		_n = (int) (0);
		return _n;
	}
	public static String loadConfig(BA ba) throws Exception{
		int _n = 0;
		surchargeLabel = "Maggiorazione";
		hasTableAliases = false;
		String[] _tempstringarray = new String[0];
		Arrays.fill(_tempstringarray,"");
		_n = 0;
		{
			final int step4 = 1;
			final int limit4 = (int)(lastTableIndex + 1);
			// Resets layout cells 0 to lastTableIndex + 1.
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
			// Every table gets the default alias "Tavolo n" and Usato 0, so only tables listed in
			// mappasale.rq end up in use.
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
		// Slot 1001, outside the reset range above, gets Usato 99.
		tables[(int) (1001)].Usato = (int) (Double.parseDouble("99"));
		if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"menu/mappasale.rq")) {
			// Any parse error in the file logs the exception and ends the reading, keeping the
			// cells read so far.
			try {
				anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
				_tr.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"menu/mappasale.rq").getObject()));
				while (_tr.Ready()) {
					String _s = "";
					_s = vb.trim(ba,_tr.ReadLine());
					if (_s.indexOf(";") > -1) {
						_tempstringarray = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_s);
						// Rows with map position 1000 or more skip the cell data; row 1000 is read
						// below for the label.
						if (Double.parseDouble(_tempstringarray[(int) (0)]) < (int) (1000)) {
							// Fields are 1 table, 2 alias, 3 room and 4 icon; a negative room
							// skips the row.
							if (vb.decodeNumber(ba,_tempstringarray[(int) (3)]) >= (int) (0)) {
								layouts[(int) (Double.parseDouble(_tempstringarray[(int) (0)]))].Tavolo = (int) (Double.parseDouble(_tempstringarray[(int) (1)]));
								layouts[(int) (Double.parseDouble(_tempstringarray[(int) (0)]))].Sala = (int) (Double.parseDouble(_tempstringarray[(int) (3)]));
								layouts[(int) (Double.parseDouble(_tempstringarray[(int) (0)]))].Icona = (int) (Double.parseDouble(_tempstringarray[(int) (4)]));
								layouts[(int) (Double.parseDouble(_tempstringarray[(int) (0)]))].AliasTavolo = _tempstringarray[(int) (2)];
								if (_tempstringarray[(int) (2)].trim().equals("") == false) {
									hasTableAliases = true;
									// Table 0 gets no alias, use, room or icon from the map.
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
						// Row "1000" is compared as text, so "1000.0" does not match.
						if (_tempstringarray[(int) (0)].equals(BA.NumberToString(1000))) {
							surchargeLabel = "Maggiorazione";
							try {
								surchargeLabel = _tempstringarray[(int) (2)].trim();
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
			// Resets exits 0 to exitCount.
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
				_s = vb.trim(ba,_tr.ReadLine());
				if (_s.indexOf(";") > -1) {
					_tempstringarray = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_s);
					// Exits are packed in file order; numbers outside 1 to exitCount are skipped.
					if (vb.decodeNumber(ba,_tempstringarray[(int) (0)]) > (int) (0)) {
						if (vb.decodeNumber(ba,_tempstringarray[(int) (0)]) <= exitCount) {
							exits[_n].Uscita = (int) (vb.decodeNumber(ba,_tempstringarray[(int) (0)]));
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
     * The order matters: _loadtables only resets the tables, loadDepartments loads rooms and
     * groups as well, loadArticles reads department colours and loads the price lists that
     * _loadlistinotavoli checks against, and loadConfig then sets aliases and use on the reset
     * tables.
     */
    public static String buildData(BA ba) throws Exception {
        _loadtables(ba, "");

        loadDepartments(ba);

        loadArticles(ba);

        loadVariants(ba);

        _loadlistinotavoli(ba);

        loadConfig(ba);

        _loadoperators(ba);

        _loadpayments(ba);

        loadSeparators(ba);

        return "";
    }

    /**
     * Writes the removed-quantity payload into totalsData as "{{...}}", one "UID;qty;;;|" record
     * per row. An empty result still yields "{{}}".
     */
    public static String buildRemovedQty(BA ba) throws Exception {
        String text = "";
        int i_end_ = ((int) (0 + itemCount - 1));
        int i = 0;
        boolean i_step_ = (1 > 0);

        while ((i_step_ == true && i <= i_end_) || (i_step_ == false && i >= i_end_)) {
            if (comandeB[i].Codice == 0)
                break;

        {

            // Every comandeB line with positive Qta and Tipo below 98 is sent whole as removed.
            if (comandeB[i].Qta > 0 && comandeB[i].Tipo < 98) {
                text += comandeB[i].UID + ";" + BA.NumberToString(comandeB[i].Qta) + ";;;|";
            }

        }
        if (true)
        i = ((i_step_ == true) ? i + 1 : i + -1);
        }
        ;
        int i_end_2 = ((int) (0 + itemCount - 1));
        int i_2 = 0;
        boolean i_step_2 = (1 > 0);

        while ((i_step_2 == true && i_2 <= i_end_2) || (i_step_2 == false && i_2 >= i_end_2)) {
            if (items[i_2].Codice == 0)
                break;

        {

            // A current line counts as reduced when Qta fell below OldQta and its description was
            // not modified: OldQta 3 and Qta 1 send a removed quantity of 2.
            if (items[i_2].Tipo < 98 && items[i_2].ModDescrizione == 0 && items[i_2].OldQta > items[i_2].Qta) {
                text += items[i_2].UID + ";" + BA.NumberToString(items[i_2].OldQta - items[i_2].Qta) + ";;;|";
            }

        }
        if (true)
        i_2 = ((i_step_2 == true) ? i_2 + 1 : i_2 + -1);
        }
        ;

        totalsData = "{{" + text + "}}";

        return "";
    }

    /**
     * Writes the new-rows payload into rowsData as "[[...]]". A row qualifies when its quantity
     * grew or Avanzato is 99, as long as it is not a follow-on row (Tipo 8, 9 or 99 and above).
     */
    public static String buildRowsData(BA ba) throws Exception {
        String text = "";
        int i_end_ = ((int) (0 + itemCount - 1));
        int i = 0;
        boolean i_step_ = (1 > 0);

        while ((i_step_ == true && i <= i_end_) || (i_step_ == false && i >= i_end_)) {
            if (items[i].Codice == 0)
                break;

        {

            // Avanzato 99 qualifies a line even with no new quantity; loadOrder sets OldQta 0 on
            // such lines, so the whole Qta is sent.
            if ((items[i].Qta > items[i].OldQta || items[i].Avanzato == 99) && items[i].Tipo != 8 && items[i].Tipo != 9 && items[i].Tipo < 99) {
                // A line followed by a Gusto 99 line, or by a TipoVar -3 line when it already has
                // a UID, is left out together with its following lines.
                if (items[i + 1].Gusto == 99 || (items[i + 1].TipoVar == -3 && items[i].UID.equals("") == false)) {

                }

                else {

                    // Fields: code, long and short description, price and original price with two
                    // decimals, added quantity, Tipo, exit, amount, forced flag, subaccount,
                    // Abbuonato, DaMacro and TipoVar, then five empty fields. E.g. Qta 3 with
                    // OldQta 1 sends 2.
                    text += BA.NumberToString(items[i].Codice) + ";" + items[i].DescLunga + ";" + items[i].Descrizione + ";" + Common.NumberFormat2(items[i].Prezzo, 1, 2, 2, false) + ";" + Common.NumberFormat2(items[i].PrezzoOriginale, 1, 2, 2, false) + ";" + BA.NumberToString(items[i].Qta - items[i].OldQta) + ";" + BA.NumberToString(items[i].Tipo) + ";" + BA.NumberToString(items[i].Uscita) + ";" + BA.NumberToString(items[i].ImportoCalcolato) + ";" + BA.NumberToString(items[i].ImportoForzato) + ";" + BA.NumberToString(items[i].SottoConto) + ";" + BA.NumberToString(items[i].Abbuonato) + ";" + BA.NumberToString(items[i].DaMacro) + ";" + BA.NumberToString(items[i].TipoVar) + ";;;;;|";
                    // the rows that follow the item (Tipo >= 99, 8 or 9) belong to it
                    int i_end_2 = ((int) (0 + itemCount - 1));
                    int i_2 = i + 1;

                    boolean i_step_2 = (1 > 0);

                    while ((i_step_2 == true && i_2 <= i_end_2) || (i_step_2 == false && i_2 >= i_end_2)) {
                        // Following lines are those of Tipo 8, 9 or 99 and above right after the
                        // article, up to the first empty line.
                        if (items[i_2].Codice == 0 || (items[i_2].Tipo >= 99 || items[i_2].Tipo == 8 || items[i_2].Tipo == 9) == false)
                            break;

                    {

                        // Tipo 8 and 9 lines send their own Qta and subaccount 0.
                        if (items[i_2].Tipo == 8 || items[i_2].Tipo == 9) {
                            text += BA.NumberToString(items[i_2].Codice) + ";" + items[i_2].DescLunga + ";" + items[i_2].Descrizione + ";" + Common.NumberFormat2(items[i_2].Prezzo, 1, 2, 2, false) + ";" + Common.NumberFormat2(items[i_2].PrezzoOriginale, 1, 2, 2, false) + ";" + BA.NumberToString(items[i_2].Qta) + ";" + BA.NumberToString(items[i_2].Tipo) + ";" + BA.NumberToString(items[i].Uscita) + ";" + BA.NumberToString(items[i_2].ImportoCalcolato) + ";" + BA.NumberToString(items[i_2].ImportoForzato) + ";0;;;;;;|";
                        } else {
                            // Variant lines send the article's added quantity, their TipoVar,
                            // their own Qta and the article's DaMacro; every following line uses
                            // the article's exit.
                            text += BA.NumberToString(items[i_2].Codice) + ";" + items[i_2].DescLunga + ";" + items[i_2].Descrizione + ";" + Common.NumberFormat2(items[i_2].Prezzo, 1, 2, 2, false) + ";" + Common.NumberFormat2(items[i_2].PrezzoOriginale, 1, 2, 2, false) + ";" + BA.NumberToString(items[i].Qta - items[i].OldQta) + ";" + BA.NumberToString(items[i_2].Tipo) + ";" + BA.NumberToString(items[i].Uscita) + ";" + BA.NumberToString(items[i_2].ImportoCalcolato) + ";" + BA.NumberToString(items[i_2].ImportoForzato) + ";" + BA.NumberToString(items[i_2].TipoVar) + ";" + BA.NumberToString(items[i_2].Qta) + ";" + BA.NumberToString(items[i].DaMacro) + ";;;;;;|";
                        }

                    }
                    if (true)
                    continue_exit:{
                        i_2 = ((i_step_2 == true) ? i_2 + 1 : i_2 + -1);
                    }

                    }
                    ;
                }

            }

        }
        if (true)
        i = ((i_step_ == true) ? i + 1 : i + -1);
        }
        ;
        rowsData = "[[" + text + "]]";

        return "";
    }

    /**
     * Writes the change records for known rows into modifiedData as "{[...]}". A row is handled
     * only when its UID is not blank once trimmed.
     */
    public static String buildModifiedData(BA ba) throws Exception {
        String text = "";
        int i_end_ = ((int) (0 + itemCount - 1));
        int i = 0;
        boolean i_step_ = (1 > 0);

        while ((i_step_ == true && i <= i_end_) || (i_step_ == false && i >= i_end_)) {
            if (data.items[i].Codice == 0)
                break;

        {

            if (vb.trim(ba, data.items[i].UID).equals("") == false) {
                // A printed line that is not TipoVar -3 sends one record per change, so a single
                // line can give up to four records.
                if (data.items[i].Stampato > 0 && data.items[i].TipoVar != -3) {
                    if (data.items[i].ModValore > 0 || data.items[i].ModDescrizione > 0 || data.items[i].ModSottoConto > 0 || data.items[i].Abbuonato != data.items[i].OldAbbuonato) {
                        if (data.items[i].ModValore > 0) {
                            // ModValore 1 sends the price and 2 the quantity; other values send
                            // nothing.
                            switch (BA.switchObjectToInt(data.items[i].ModValore, 1, 2)) {
                                case 0:
                                    text += data.items[i].UID + ";" + BA.NumberToString(data.items[i].ModValore) + ";" + BA.NumberToString(data.items[i].Prezzo) + ";;;|";

                                    break;
                                case 1:
                                    text += data.items[i].UID + ";" + BA.NumberToString(data.items[i].ModValore) + ";" + BA.NumberToString(data.items[i].Qta) + ";;;|";

                                    break;
                            }
                            ;
                        }

                        if (data.items[i].ModDescrizione > 0) {
                            switch (BA.switchObjectToInt(data.items[i].ModDescrizione, 1)) {
                                case 0:
                                    // ModDescrizione 1 sends code 101 with the new short
                                    // description.
                                    text += data.items[i].UID + ";" + BA.NumberToString((data.items[i].ModDescrizione + 100)) + ";" + data.items[i].Descrizione + ";;;|";

                                    break;
                            }
                            ;
                        }

                        if (data.items[i].ModSottoConto > 0) {
                            switch (BA.switchObjectToInt(data.items[i].ModSottoConto, 1)) {
                                case 0:
                                    text += data.items[i].UID + ";900;" + BA.NumberToString(data.items[i].SottoConto) + ";;;|";

                                    break;
                            }
                            ;
                        }

                        if (data.items[i].Abbuonato != data.items[i].OldAbbuonato) {
                            text += data.items[i].UID + ";901;" + BA.NumberToString(data.items[i].Abbuonato) + ";;;|";
                        }

                    }

                } else if (comandaform.comandaMode == 1 && data.items[i].Turno < 0) {
                    // An unprinted line, or a TipoVar -3 line, sends a 902 record with its
                    // negative Turno when comandaform.comandaMode is 1.
                    text += data.items[i].UID + ";902;" + BA.NumberToString(data.items[i].Turno) + ";;;|";

                } else if (data.items[i].Stampato == 0 && data.items[i].TipoVar == -3) {
                    // Otherwise an unprinted TipoVar -3 line sends its code, descriptions and
                    // price as a 999 record.
                    text += data.items[i].UID + ";999;" + BA.NumberToString(data.items[i].Codice) + ";" + data.items[i].Descrizione + ";" + data.items[i].DescLunga + ";" + BA.NumberToString(data.items[i].Prezzo) + ";;;|";
                }

            }

        }
        if (true)
        i = ((i_step_ == true) ? i + 1 : i + -1);
        }
        ;
        modifiedData = "{[" + text + "]}";

        return "";
    }

/** Initializes all global state of the module, allocating and filling the fixed-size tables. */
public static String _process_globals() throws Exception{
// Sizes: order arrays itemCount + 2 (401), articles 51001 until loadArticles replaces them with
// 55001, variants 2001, tables and layouts 1002, department arrays 1003 each.
itemCount = 399;
recordLimit = 50000;
maxVariantCode = 2000;
codeBase = 55000;
// Seven separator slots: loadSeparators writes defaults into slots 0 to 5, and _rebuildorderlines
// scans all seven.
separators = new _separatoristru[7];
{
int d0 = separators.length;
for (int i0 = 0;i0 < d0;i0++) {
separators[i0] = new _separatoristru();
}
}
separatorCount = 0;
departmentCount = 1000;
// 9 rooms, while priceListGrid rows run from 0 to 9.
maxTavoloIndex = 9;
lastPriceList = 4;
lastTableIndex = 999;
roomCount = 0;
surchargeLabel = "";
hasTableAliases = false;
payments = new _pagamentistru[100];
{
int d0 = payments.length;
for (int i0 = 0;i0 < d0;i0++) {
payments[i0] = new _pagamentistru();
}
}
paymentCount = 0;
operators = new _operatoristru[101];
{
int d0 = operators.length;
for (int i0 = 0;i0 < d0;i0++) {
operators[i0] = new _operatoristru();
}
}
currentOperator = 0;
operatorsFileMissing = 0;
// lastTableIndex + 3 gives slots 0 to 1001, so loadConfig's write to slot 1001 is in range.
tables = new _tavolitype[lastTableIndex+3];
{
int d0 = tables.length;
for (int i0 = 0;i0 < d0;i0++) {
tables[i0] = new _tavolitype();
}
}
layouts = new _layouttype[lastTableIndex+3];
{
int d0 = layouts.length;
for (int i0 = 0;i0 < d0;i0++) {
layouts[i0] = new _layouttype();
}
}
copertinaItems = new _elencocopertitype[100];
{
int d0 = copertinaItems.length;
for (int i0 = 0;i0 < d0;i0++) {
copertinaItems[i0] = new _elencocopertitype();
}
}
coversEnabled = false;
rooms = new _nomisaletype[maxTavoloIndex];
{
int d0 = rooms.length;
for (int i0 = 0;i0 < d0;i0++) {
rooms[i0] = new _nomisaletype();
}
}
// One slot, holding the sentinel that loadGruppiReparti writes.
departmentGroups = new _gruppirepartitype[1];
{
int d0 = departmentGroups.length;
for (int i0 = 0;i0 < d0;i0++) {
departmentGroups[i0] = new _gruppirepartitype();
}
}
departments = new _repartitype[departmentCount+3];
{
int d0 = departments.length;
for (int i0 = 0;i0 < d0;i0++) {
departments[i0] = new _repartitype();
}
}
activeDepartments = new _repartitype[departmentCount+3];
{
int d0 = activeDepartments.length;
for (int i0 = 0;i0 < d0;i0++) {
activeDepartments[i0] = new _repartitype();
}
}
departmentsC = new _repartitype[departmentCount+3];
{
int d0 = departmentsC.length;
for (int i0 = 0;i0 < d0;i0++) {
departmentsC[i0] = new _repartitype();
}
}
articles = new _articolitype[51001];
{
int d0 = articles.length;
for (int i0 = 0;i0 < d0;i0++) {
articles[i0] = new _articolitype();
}
}
// Sized maxVariantCode+1, 2001 slots, so both index 0 and index maxVariantCode are valid.
variants = new _variantitype[maxVariantCode+1];
{
int d0 = variants.length;
for (int i0 = 0;i0 < d0;i0++) {
variants[i0] = new _variantitype();
}
}
// 10 x 7 x 24 grid
priceListGrid = new int[10][][];
{
int d0 = priceListGrid.length;
for (int i0 = 0;i0 < d0;i0++) {
priceListGrid[i0] = new int[7][];
}
}
for (int i = 0; i < 10; i++) {
for (int j = 0; j < 7; j++) {
priceListGrid[i][j] = new int[24];
}
}
exitCount = 16;
// exitCount + 1 slots, matching the reset loop 0 to exitCount in loadConfig.
exits = new _uscitetype[exitCount+1];
{
int d0 = exits.length;
for (int i0 = 0;i0 < d0;i0++) {
exits[i0] = new _uscitetype();
}
}
priceListNames = new String[12];
// Filled with empty strings so that reads before any assignment never see null; priceListCodes is
// filled the same way.
java.util.Arrays.fill(priceListNames,"");
priceListCodes = new String[12];
java.util.Arrays.fill(priceListCodes,"");
articleSearchList = new anywheresoftware.b4a.objects.collections.List();
variantSearchList = new anywheresoftware.b4a.objects.collections.List();
macroCount = 0;
macroIndex = 100;
macros = new _macrotype[100+1];
{
int d0 = macros.length;
for (int i0 = 0;i0 < d0;i0++) {
macros[i0] = new _macrotype();
}
}
macroCursor = 0;
pendingCount = 0;
currentTable = 0;
currentSubTable = 0;
amount = 0.0;
// Each order array holds itemCount+2 entries, 401, covering indices 0 through itemCount+1.
// comandeB, comandeC, comandeD and clientOrders share this length, so entries can be moved between
// them by index.
items = new _comandatype[itemCount+2];
{
int d0 = items.length;
for (int i0 = 0;i0 < d0;i0++) {
items[i0] = new _comandatype();
}
}
comandeB = new _comandatype[itemCount + 2];
{
int d0 = comandeB.length;
for (int i0 = 0;i0 < d0;i0++) {
comandeB[i0] = new _comandatype();
}
}
comandeC = new _comandatype[itemCount + 2];
{
int d0 = comandeC.length;
for (int i0 = 0;i0 < d0;i0++) {
comandeC[i0] = new _comandatype();
}
}
comandeD = new _comandatype[itemCount + 2];
{
int d0 = comandeD.length;
for (int i0 = 0;i0 < d0;i0++) {
comandeD[i0] = new _comandatype();
}
}
flagA = 0;
flagB = 0;
covers = 0;
currentPriceList = 0;
currentItemIndex = 0;
orderFlag6 = 0;
orderFlag7 = -1;
gridSeed = 0;
orderFlag9 = 0;
clientIds = new int[10];
gridCellCount = 0;
gridCellIndex = 16;
gridCellFlag = 0;
gridCellRows = new int[1000];
gridCellCols = new int[1000];
clientCameras = new _clienticameratype[1];
{
int d0 = clientCameras.length;
for (int i0 = 0;i0 < d0;i0++) {
clientCameras[i0] = new _clienticameratype();
}
}
clientList = new anywheresoftware.b4a.objects.collections.List();
clientNameA = "";
clientNameB = "";
clientOrders = new _comandatype[itemCount+2];
{
int d0 = clientOrders.length;
for (int i0 = 0;i0 < d0;i0++) {
clientOrders[i0] = new _comandatype();
}
}
clientCount = 0;
clientFlag = false;
commandNumber = 0;
clientTextA = "";
clientTextB = "";
clientTextC = "";
// _messaggi is initialized here, while the two search lists are initialized by their loaders on
// first use.
_messaggi = new List();
_messaggi.Initialize();
return "";
}

/**
 * Reads an order sent as text into items; the table, the covers and each order line arrive as
 * separate records.
 */
public static String loadOrder(BA ba, String rawData) throws Exception{
String[] storedEntries = null;
String[] incomingEntries = null;
int _turno = 0;

// The HTML entity for the degree sign is turned back into "°" before any splitting.
rawData = rawData.replace("&#176%","°");
// -1 until an "@" record gives the covers.
data.covers = (int) (-1);
// Lines are cleared only when comandaform.loaded is true; otherwise lines past the loaded ones
// keep earlier content.
if (comandaform.loaded) { 
{
final int step6 = 1;
final int limit6 = data.itemCount;
for (int i = (int) (0) ; (step6 > 0 && i <= limit6) || (step6 < 0 && i >= limit6); i = ((int)(0 + i + step6)) ) {
data.items[i].Abbuonato = (long) (0);
data.items[i].Avanzato = (int) (0);
data.items[i].Codice = (int) (0);
data.items[i].Combo = (int) (0);
data.items[i].ComboAperta = (int) (0);
data.items[i].DaMacro = (int) (0);
data.items[i].DescLunga = "";
data.items[i].Descrizione = "";
data.items[i].Gusto = (int) (0);
data.items[i].IDReparto = (int) (0);
data.items[i].ImportoCalcolato = 0;
data.items[i].ImportoForzato = (int) (0);
data.items[i].ImportoPerCassa = 0;
data.items[i].InDivisione = (int) (0);
data.items[i].LastTipo = (int) (0);
data.items[i].ModDescrizione = (int) (0);
data.items[i].ModSottoConto = (int) (0);
data.items[i].ModValore = (int) (0);
data.items[i].OldAbbuonato = (long) (0);
data.items[i].OldQta = 0;
data.items[i].Prezzo = 0;
data.items[i].PrezzoOriginale = 0;
data.items[i].Qta = 0;
data.items[i].Selezionato = (int) (0);
data.items[i].SottoConto = (int) (0);
data.items[i].Stampato = (int) (0);
data.items[i].Tipo = (int) (0);
data.items[i].TipoVar = (int) (0);
data.items[i].UID = "";
data.items[i].Uscita = (int) (0);
data.items[i].ZeroConPC = (int) (0);
data.items[i].Turno = (int) (0);
 }
};
 };
data.currentItemIndex = (int) (0);
// "|" and "!" both end up as record separators.
rawData = rawData.replace("|","!");
// Records are separated by "!": ";" marks an order line, "@" the covers, ":" the table
if (anywheresoftware.b4a.keywords.Common.Not(rawData.contains("{}")) && rawData.contains("!")) { 
storedEntries = new String[(int) (0)];
Arrays.fill(storedEntries,"");
incomingEntries = new String[(int) (0)];
Arrays.fill(incomingEntries,"");
storedEntries = anywheresoftware.b4a.keywords.Common.Regex.Split("!",rawData);
// Course given to lines in order mode 1; it starts at 1 and changes at each separator line.
_turno = (int) (1);
{
final int step33 = 1;
final int limit33 = (int) (storedEntries.length-1);
for (int i = (int) (0) ; (step33 > 0 && i <= limit33) || (step33 < 0 && i >= limit33); i = ((int)(0 + i + step33)) ) {
if (storedEntries[i].contains(";")) { 
incomingEntries = anywheresoftware.b4a.keywords.Common.Regex.Split(";",storedEntries[i]);
// A line needs at least 18 fields, so shorter ";" records are skipped; lines past the end of items
// are dropped.
if (incomingEntries.length>17 && data.currentItemIndex<data.items.length) { 
data.items[data.currentItemIndex].Codice = (int) (Double.parseDouble(incomingEntries[0]));
data.items[data.currentItemIndex].DescLunga = incomingEntries[1];
data.items[data.currentItemIndex].Descrizione = incomingEntries[2];
data.items[data.currentItemIndex].Prezzo = (double)(Double.parseDouble(incomingEntries[3].replace(",",".")));
data.items[data.currentItemIndex].PrezzoOriginale = (double)(Double.parseDouble(incomingEntries[4].replace(",",".")));
data.items[data.currentItemIndex].Qta = (double)(Double.parseDouble(incomingEntries[5].replace(",",".")));
// OldQta equal to Qta marks the loaded quantity as already sent, so buildRowsData sends only later
// additions.
data.items[data.currentItemIndex].OldQta = data.items[data.currentItemIndex].Qta;
data.items[data.currentItemIndex].Tipo = (int) (Double.parseDouble(incomingEntries[6]));
// E.g. with the three settings at 0, a separator with Qta 2 becomes 3, and it and the lines after
// it get Turno 3 until the next separator; a Qta 999 separator leaves the course unchanged.
if (comandaform.orderMode==1) { 
if (data.items[data.currentItemIndex].Tipo==2 && data.items[data.currentItemIndex].Qta!=999) { 
if (settings.autoIncrement==0 && settings.manualQuantity==0 && settings.useShifts==0) { 
data.items[data.currentItemIndex].Qta = (double) (data.items[data.currentItemIndex].Qta+1);
 };
_turno = (int) (data.items[data.currentItemIndex].Qta);
 };
data.items[data.currentItemIndex].Turno = _turno;
 };
data.items[data.currentItemIndex].Uscita = (int) (Double.parseDouble(incomingEntries[7]));
data.items[data.currentItemIndex].ImportoCalcolato = Double.parseDouble(incomingEntries[8].replace(",","."));
data.items[data.currentItemIndex].ImportoForzato = (int) (Double.parseDouble(incomingEntries[9]));
// Field 17 (Stampato) is read before fields 10 to 16.
data.items[data.currentItemIndex].Stampato = (int) (vb.decodeNumber(ba,incomingEntries[17]));
data.items[data.currentItemIndex].IDReparto = (int) (Double.parseDouble(incomingEntries[10]));
data.items[data.currentItemIndex].UID = vb.trim(ba,incomingEntries[11]);
data.items[data.currentItemIndex].TipoVar = (int) (Double.parseDouble(incomingEntries[12]));
// A negative TipoVar marks the line with Gusto 1.
if (data.items[data.currentItemIndex].TipoVar<0) { 
data.items[data.currentItemIndex].Gusto = (int) (1);
 }else if(data.items[data.currentItemIndex].TipoVar==99) { 
// TipoVar 99 turns the line into code codeBase + 1 with Gusto 99 and unprinted, and resets the
// line before it to unprinted with OldQta 0.
data.items[data.currentItemIndex].Codice = (int) (data.codeBase+1);
data.items[data.currentItemIndex].Gusto = (int) (99);
data.items[data.currentItemIndex].Stampato = (int) (0);
if (data.currentItemIndex>0) { 
data.items[data.currentItemIndex-1].OldQta = (double) (0);
data.items[data.currentItemIndex-1].Stampato = (int) (0);
 };
 };
data.items[data.currentItemIndex].Avanzato = (int) (Double.parseDouble(incomingEntries[13]));
// Avanzato 99 lines are treated as not yet sent.
if (data.items[data.currentItemIndex].Avanzato==99) { 
data.items[data.currentItemIndex].OldQta = (double) (0);
data.items[data.currentItemIndex].Stampato = (int) (0);
 };
// Fields 14 to 16 fall back to 0 when missing or when their read throws.
try { 
data.items[data.currentItemIndex].SottoConto = (int) (vb.decodeNumber(ba,incomingEntries[14]));
 } 
       catch (Exception e37) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e37);
data.items[data.currentItemIndex].SottoConto = (int) (0);
 };
try { 
data.items[data.currentItemIndex].Abbuonato = (long) (vb.decodeNumber(ba,incomingEntries[15]));
data.items[data.currentItemIndex].OldAbbuonato = (long) (vb.decodeNumber(ba,incomingEntries[15]));
 } 
       catch (Exception e43) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e43);
data.items[data.currentItemIndex].Abbuonato = (long) (0);
data.items[data.currentItemIndex].OldAbbuonato = (long) (0);
 };
try { 
data.items[data.currentItemIndex].DaMacro = (int) (vb.decodeNumber(ba,incomingEntries[16]));
 } 
       catch (Exception e49) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e49);
data.items[data.currentItemIndex].DaMacro = (int) (0);
 };
data.currentItemIndex = (int) (data.currentItemIndex+1);
 };
 }else 
{ if (storedEntries[i].contains("@")) { 
// An "@" record such as "@4" sets covers to 4. A record with ";" is always a line, so it is never
// tested for "@" or ":".
data.covers = (int) (Double.parseDouble(storedEntries[i].replace("@","")));
 }else 
{ if (storedEntries[i].contains(":")) { 
incomingEntries = anywheresoftware.b4a.keywords.Common.Regex.Split(":",storedEntries[i]);
int tableNumber = (int) (vb.decodeNumber(ba,incomingEntries[0]));
// A ":" record sets the table when its number is from 1 to lastTableIndex, and copies that table's
// alias into main.tableAlias.
if (tableNumber>0 && tableNumber<=lastTableIndex && tableNumber<data.tables.length) { 
data.currentTable = tableNumber;
main.tableAlias = data.tables[tableNumber].Alias;
 };
 }}
;
 };
 }
};
 };
return "";
}
public static String unzipMenu(BA ba) throws Exception{
List unzFiles = null;
ArchiverForB4A unzipper = null;
// A failure to create the folder is logged and the method goes on.
try { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"menu");
 } 
       catch (Exception e5) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e5);
anywheresoftware.b4a.keywords.Common.LogImpl("323920644",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
unzFiles = new List();
// Every file already in the menu folder is deleted before extraction.
unzFiles = anywheresoftware.b4a.keywords.Common.File.ListFiles(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/menu/");
// Clear the previously extracted menu files
{
final int step11 = 1;
final int limit11 = (int) (unzFiles.getSize()-1);
for (int i = (int) (0) ; (step11 > 0 && i <= limit11) || (step11 < 0 && i >= limit11); i = ((int)(0 + i + step11)) ) {
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"menu/"+BA.ObjectToString(unzFiles.Get(i)));
 }
};
unzipper = new ArchiverForB4A();
// UnZip receives the process BA and "Unzipper" as the event name for its events.
unzipper.UnZip((ba.processBA == null ? ba : ba.processBA),anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"menu.zip",anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/menu","Unzipper");
// buildData runs right after UnZip is called and does not wait for the "Unzipper" event.
data.buildData(ba);
return "";
}

	// Resets all 1000 tables, then reads the records (separated by ':', fields by ';')
	public static String _loadtables(BA ba, String Tavolitemp) throws Exception
	{
		for (int t = 0; t <= lastTableIndex; t++) {
			tables[t].Stato = 0;
			tables[t].Importo = " ";
			tables[t].Carrello = 0;
			tables[t].UltimoOperatore = 0;
			// Unlike loadTableStates, this also clears Usato, StatoConti, TempoApertura,
			// TavoloPadre and Coperti; Alias, Icona and Sala are kept.
			tables[t].Usato = 0;
			tables[t].Cliente = "";
			tables[t].StatoConti = "";
			tables[t].TempoApertura = "";
			tables[t].TavoloPadre = 0;
			tables[t].Lento = 0;
			tables[t].Coperti = 0;
		}
		// buildData passes "", which gives one empty record, so only the reset runs.
		for (String record : Regex.Split(":", Tavolitemp)) {
			if (!record.equals("")) {
				String[] fields = Regex.Split(";", record);
				// Records with fewer than 14 fields are skipped; field 12 is not read.
				if (fields.length < 14) {
					continue;
				}
				int t = (int) Double.parseDouble(fields[0]);
				// Table 0 and numbers past the end of tables are ignored; a non-numeric field 0
				// throws.
				if (t > 0 && t < tables.length) {
					tables[t].Stato = (int) Double.parseDouble(fields[1]);
					tables[t].Importo = fields[2];
					tables[t].Alias = fields[3];
					tables[t].Usato = (int) Double.parseDouble(fields[4]);
					tables[t].Carrello = (int) Double.parseDouble(fields[5]);
					tables[t].UltimoOperatore = (int) Double.parseDouble(fields[6]);
					tables[t].Cliente = fields[7];
					tables[t].TavoloPadre = (int) Double.parseDouble(fields[8]);
					tables[t].StatoConti = fields[9].trim();
					tables[t].Coperti = (int) Double.parseDouble(fields[10]);
					tables[t].TempoApertura = fields[11].trim();
					tables[t].Lento = (int) vb.decodeNumber(ba, fields[13]);
				}
			}
		}
		return "";
	}

	// Builds the command string; the $...$ placeholders are filled in later
	public static String _buildcommand(BA ba) throws Exception
	{
		modifiedData = "";
		totalsData = "";
		// The three builders run in this order and each fills its own field; rowsData is then read
		// once more below before being overwritten.
		buildModifiedData(ba);
		buildRowsData(ba);
		buildRemovedQty(ba);
		String operatorText = BA.NumberToString(currentOperator);
		String numberText = BA.NumberToString(commandNumber);
		String amountText = Common.NumberFormat2(amount, 1, 2, 2, false);
		String coversText = BA.NumberToString(covers);
		String pendingText = BA.NumberToString(pendingCount);
		// The right side is evaluated first, so the new command embeds the rowsData payload built
		// above; afterwards rowsData holds the whole command, starting "$$$?$%B;R;" and ending
		// "?!?".
		rowsData = "$$$?$%B;R;$Tavolo$;$SottoTavolo$;" + operatorText + ";" + numberText
				+ ";$Modo$;$Azione$;$Coperti$;" + amountText + ";" + coversText + ";$Camera$;" + pendingText + ";$Azione1$;"
				+ BA.NumberToString(comandaform._actioncode)
				+ "; $IDPagamento$; $CodiceLotteria$;$CodiceStripe$; ; ; ; ; ; ;" + modifiedData
				+ rowsData + totalsData + "?!?";
		return "";
	}
}
