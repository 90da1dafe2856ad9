package com.renvalor.horeca.posby;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.streams.File;

import java.util.Arrays;

public class data {
	private static data mostCurrent = new data();
	public static int departmentCount = 0;
	public static _repartitype[] departments = null;
	public static _repartitype[] activeDepartments = null;
	public static _repartitype[] departmentsC = null;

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

	public static String loadDepartments(BA ba) throws Exception {
		{
			// Sized departmentCount + 3 so that indices 0 to departmentCount + 2 are valid. File
			// ids are used directly as indices, so ids outside that range cannot be stored.
			data.departments = new data._repartitype[(int) (departmentCount + 2 - 0 + 1)];
			int n = data.departments.length;
			for (int step2 = 0, limit2 = (int) (n - 1); step2 <= limit2; step2 += 1) {
				data.departments[step2] = new data._repartitype();
			}
		}
		;
		{
			// Sized the same as departments. Slot 0 keeps default values because active entries
			// are written starting at index 1.
			data.activeDepartments = new data._repartitype[(int) (departmentCount + 2 - 0 + 1)];
			int n = data.activeDepartments.length;
			for (int step2 = 0, limit2 = (int) (n - 1); step2 <= limit2; step2 += 1) {
				data.activeDepartments[step2] = new data._repartitype();
			}
		}
		;
		loadRooms(ba);
		// The limit is inclusive, so this loop touches every slot up to departmentCount + 2.
		// departmentsC must already hold at least that many initialized entries, or this loop
		// throws.
		int limit1 = departmentCount + 2;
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
		// Without the file, every department keeps the defaults set above, including Attivo = 0.
		if (File.Exists(File.getDirInternal(), "menu/reparti.rq")) {
			int i;
			String s[] = new String[(int) (0)];
			Arrays.fill(s, "");
			File.TextReaderWrapper tr = new File.TextReaderWrapper();
			tr.Initialize(File.OpenInput(File.getDirInternal(), "menu/reparti.rq").getObject());
			try {
				// i is the next free slot in activeDepartments. It starts at 1, so slot 0 is never
				// filled from the file.
				i = 1;
				while (tr.Ready()) {
					String line = vb.cleanLine(ba, tr.ReadLine());
					// Lines without ';' are skipped silently.
					if (line.indexOf(";") > -1) {
						String parts[] = Regex.Split(";", line);
						// Column 0 is the department id. It is parsed as a double and truncated,
						// so "3.0" maps to slot 3. Rows whose first field is not numeric are
						// ignored.
						if (Common.IsNumber(parts[(int) (0)])) {
							// Columns 1 to 6 are required. A short row or an out-of-range id
							// throws to the outer catch, which stops reading all remaining lines.
							data.departments[(int) (Double.parseDouble(parts[(int) (0)]))].Attivo = (int) (vb
									.parseNumber(ba, parts[(int) (1)]));
							data.departments[(int) (Double.parseDouble(parts[(int) (0)]))].BackColor = (int) (vb
									.parseNumber(ba, parts[(int) (2)]));
							data.departments[(int) (Double.parseDouble(parts[(int) (0)]))].ForeColor = (int) (vb
									.parseNumber(ba, parts[(int) (3)]));
							data.departments[(int) (Double.parseDouble(parts[(int) (0)]))].Descrizione = parts[(int) (4)];
							data.departmentsC[(int) (Double.parseDouble(parts[(int) (0)]))].Descrizione = parts[(int) (4)];
							data.departments[(int) (Double.parseDouble(parts[(int) (0)]))].NoSconto = (int) (vb
									.parseNumber(ba, parts[(int) (5)]));
							data.departments[(int) (Double.parseDouble(parts[(int) (0)]))].NoConvenzioni = (int) (vb
									.parseNumber(ba, parts[(int) (6)]));
							data.departments[(int) (Double.parseDouble(parts[(int) (0)]))].LinguaOrientale = "";
							try {
								// Column 8 is optional. When it is missing, the error is logged
								// and the empty default set just above is kept.
								data.departments[(int) (Double.parseDouble(parts[(int) (0)]))].LinguaOrientale = parts[(int) (8)];
							} catch (Exception e) {
								(ba.processBA == null ? ba : ba.processBA).setLastException(e);
								Common.LogImpl("324182836", Common.LastException(ba).getMessage(), 0);
							}
							;
							data.departments[(int) (Double.parseDouble(parts[(int) (0)]))].NoServizio = 0;
							try {
								// Columns 9 to 12 are optional. A missing or non-numeric value
								// falls back to 0 without any log entry.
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
								// id records which departments slot this entry came from, because
								// its position in activeDepartments differs from its id.
								data.activeDepartments[i].id = (int) (Double.parseDouble(parts[(int) (0)]));
								data.activeDepartments[i].Espanso = 0;
								// Espanso and NoServizio are always reset to 0 in the active copy,
								// whatever the file says.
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
			// Reached even after a parse error, because the catch above swallows it.
			tr.Close();
		}
		;
		// Slot 0 is forced to SoloLista = 0 even if the file sets it, and this happens before
		// afterLoadDepartments runs.
		data.departments[(int) (0)].SoloLista = 0;
		afterLoadDepartments(ba);
		return "";
	}
}
