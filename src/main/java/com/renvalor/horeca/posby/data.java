package com.renvalor.horeca.posby;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.collections.List;

import java.util.Arrays;

public class data {

    /**
     * This is a payment method record. Initialize marks the record as initialized and zeroes or
     * empties every field. Call it before first use, since the zero defaults are what the rest of
     * the data relies on.
     */
    public static class _pagamentistru {
        public String Descrizione;
        public int Elettronico;
        public int IDPagamento;
        public boolean IsInitialized;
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
            // The text is built from the record's public fields by the BA helper, and the same
            // pattern is used for every record type in this class.
            return BA.TypeToString(this, false);
        }
    }

    /**
     * This is an operator record. Initialize resets the name to "" and every numeric field,
     * including Password, to 0.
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
     * This is a cover line with its code, quantity and price. Quantity and price start at 0.0
     * after Initialize.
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
     * This links a department to a group. Both ids are 0 until they are assigned.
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
     * This holds the state of a single table, stored in tables by table number. loadTableStates
     * refreshes only part of these fields, and the rest come from other loads.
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
     * This is a layout cell that places a table with its alias and icon in a room.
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
     * This holds the settings of one room, including its grid size in Righe and Colonne and its
     * service value.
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
     * This is a department record. Its flags are ints, and all of them start at 0 after
     * Initialize.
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
     * This is a separator record. All of its counters and flags start at 0 after Initialize.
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
     * This is the single instance that holds the per-module references declared below. All table,
     * operator and order data lives in the static fields and is shared process-wide.
     */
    private static data mostCurrent = new data();
    public static int itemCount = 0;
    public static int recordLimit = 0;
    public static int pageSize = 0;
    public static int codeBase = 0;
    public static _separatoristru[] separators = null;
    public static int separatorCount = 0;
    public static int departmentCount = 0;
    public static int maxTavoloIndex = 0;
    public static int decimalDigits = 0;
    public static int lastTableIndex = 0;
    public static int paymentFlag = 0;
    public static String paymentNote = "";
    public static boolean hasTableAliases = false;
    public static _pagamentistru[] payments = null;
    public static int paymentCount = 0;
    public static _operatoristru[] operators = null;
    public static int operatorCount = 0;
    public static int operatorsFileMissing = 0;
    public static _tavolitype[] tables = null;
    public static _layouttype[] layouts = null;
    public static _elencocopertitype[] copertinaItems = null;
    public static boolean coversEnabled = false;
    public static _nomisaletype[] noSaleRecords = null;
    public static _gruppirepartitype[] departmentGroups = null;
    public static _repartitype[] departments = null;
    public static _repartitype[] activeDepartments = null;
    public static _repartitype[] departmentsC = null;
    public static _articolitype[] articles = null;
    public static _variantitype[] variants = null;
    public static int[][][] gridCells = null;
    public static int exitCount = 0;
    public static _uscitetype[] exits = null;
    public static String[] exitNames = null;
    public static String[] exitCodes = null;
    public static List exitList = null;
    public static List listB = null;
    public static int macroCount = 0;
    public static int macroIndex = 0;
    public static _macrotype[] macros = null;
    public static int macroCursor = 0;
    public static int currentTable = 0;
    public static int sumB = 0;
    public static int pendingCount = 0;
    public static double amount = 0.0;
    public static _comandatype[] items = null;
    public static _comandatype[] comandeB = null;
    public static _comandatype[] comandeC = null;
    public static _comandatype[] comandeD = null;
    public static int flagA = 0;
    public static int flagB = 0;
    public static int covers = 0;
    public static int orderFlag4 = 0;
    public static int currentItemIndex = 0;
    public static int orderFlag6 = 0;
    public static int orderFlag7 = 0;
    public static int orderFlag8 = 0;
    public static int orderFlag9 = 0;
    public static int[] clientIds = null;
    public static int gridCellCount = 0;
    public static int gridCellIndex = 0;
    public static int gridCellFlag = 0;
    public static int[] gridCellRows = null;
    public static int[] gridCellCols = null;
    public static _clienticameratype[] clientCameras = null;
    public static List clientTextB = null;
    public static String clientNameA = "";
    public static String clientNameB = "";
    public static _comandatype[] clientOrders = null;
    public static int clientCount = 0;
    public static boolean clientFlag = false;
    public static int clientIndex = 0;
    public static String clientTextA = "";
    public static String clientTextC = "";
    public static String clientTextD = "";
    public Common common = null;
    public main mainActivity = null;
    public stripefrm stripeForm = null;
    public toolsfrm toolsForm = null;
    public vb passwordMasker = null;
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
    public inputnumericofrm numberParser = null;
    public messaggifrm messagesForm = null;
    public modrigafrm modRigaForm = null;
    public myinputmod myInputModule = null;
    public operatorifrm operatorsForm = null;
    public ricercafrm searchForm = null;
    public salvamod saveModule = null;
    public style styleModule = null;
    public httputils2service httpUtilsService = null;

    /**
     * The class is used only through its static members, so asking for an instance object always
     * fails.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    // Resets the table states and loads them from a ";"-separated list of ":"-separated records.
    public static String loadTableStates(BA ba, String tableData) throws Exception {
        Arrays.fill(new String[0], "");
        Arrays.fill(new String[0], "");
        // Slots 0 to 999 are reset by fixed index, so tables must hold at least 1000 non-null
        // entries or this loop throws before any record is read. Only these six fields are
        // cleared. Alias, Icona, Sala, Usato, Coperti, TavoloPadre, TempoApertura and StatoConti
        // keep their previous values unless a record below overwrites them.
        for (int slot = 0; slot <= 999; slot++) {
            tables[slot].Stato = 0;
            tables[slot].Importo = "";
            tables[slot].Carrello = 0;
            tables[slot].UltimoOperatore = 0;
            tables[slot].Cliente = "";
            tables[slot].Lento = 0;
        }
        Regex regex = Common.Regex;
        String[] parts = Regex.Split(";", tableData);
        int lastIndex = parts.length - 1;
        for (int index = 0; index <= lastIndex; index++) {
            Regex regex1 = Common.Regex;
            String[] fields = Regex.Split(":", parts[index]);
            // Each record reads as
            // index:Stato:Importo:Carrello:UltimoOperatore:Cliente:StatoConti:Lento. An empty
            // first field, such as the single "" produced by empty input, skips the record. A
            // non-numeric index throws out of the method and leaves the tables reset but only
            // partly reloaded. The index is truncated toward zero before the bounds check, so
            // "12.7" addresses table 12, and "-0.5" becomes 0 and is accepted.
            if (!fields[0].equals("") && isTableIndex(Double.parseDouble(fields[0]))) {
                // Stato and Carrello are required fields. If the record is too short, or either
                // field is non-numeric, an exception ends the whole load, and later records are
                // not applied.
                tables[(int) Double.parseDouble(fields[0])].Stato = (int) Double.parseDouble(fields[1]);
                // The amount is kept only for tables with a nonzero state. A free table always
                // ends with an empty Importo, whatever the record carries.
                if (tables[(int) Double.parseDouble(fields[0])].Stato != 0) {
                    tables[(int) Double.parseDouble(fields[0])].Importo = fields[2];
                } else {
                    tables[(int) Double.parseDouble(fields[0])].Importo = "";
                }
                tables[(int) Double.parseDouble(fields[0])].Carrello = (int) Double.parseDouble(fields[3]);
                // Fields 4 to 7 are optional. A missing or unparsable value falls back to its
                // default, and the exception is recorded on the process BA instead of being
                // thrown. A record with only four fields therefore still loads.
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
                    // Only here is StatoConti written. A record without this field sets it to "",
                    // but a table with no record at all keeps its old value, because the reset
                    // loop above does not clear it.
                    tables[(int) Double.parseDouble(fields[0])].StatoConti = fields[6].trim();
                } catch (Exception e) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                    tables[(int) Double.parseDouble(fields[0])].StatoConti = "";
                }
                try {
                    tables[(int) Double.parseDouble(fields[0])].Lento = (int) vb._val(ba, fields[7]);
                } catch (Exception e) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                    tables[(int) Double.parseDouble(fields[0])].Lento = 0;
                }
            }
        }
        // This flag is set only when every record has been applied without an uncaught exception.
        main.addebitoActive = true;
        // The return value is always the empty string.
        return "";
    }

    /**
     * This accepts any value whose truncation falls in 0 to tables.length - 1. With 1000 tables,
     * 999.9 is accepted as 999 and 1000.0 is rejected.
     */
    private static boolean isTableIndex(double value) {
        int index = (int) value;
        return index >= 0 && index < tables.length;
    }
}
