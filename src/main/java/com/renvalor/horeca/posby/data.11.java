package com.renvalor.horeca.posby;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class data {
private static data mostCurrent = new data();
public static int _itemcount = 0;
public static int _codicebase = 0;
public static _separatoristru[] _separatori = null;
public static _pagamentistru[] _pagamenti = null;
public static _comandatype[] _comanda = null;
public static int _currentitemindex = 0;

// Rebuilds the order lines grouped by course: a separator line for each course in use,
// followed by the items of that course.
public static String  _rebuildorderlines(BA ba) throws Exception{
data._comandatype[] _struttura = null;
int _i = 0;
int _curi = 0;
int _livello = 0;
int _turno = 0;
// Two spare slots beyond _itemcount leave room for the extra "Inizio" line and a separator; only
// the first _itemcount entries are copied back at the end, so anything written past that is
// dropped.
_struttura = new data._comandatype[(int) (_itemcount+2)];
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
final int limit5 = (int) (_separatori.length-1);
// Clears all usage flags first, so separators that no longer have items are not emitted again.
for (_i = (int) (0); (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5))  ) {
_separatori[_i].UsatoLivelli = (int) (0);
 }
};
// Mark the separators whose course is used by at least one item
{
final int step7 = 1;
final int limit7 = (int) (_itemcount-1);
for (_i = (int) (0); (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i = ((int)(0 + _i + step7)) ) {
// A line with Codice 0 ends the order; nothing after it is read.
if (_comanda[_i].Codice==0) { 
if (true) break;};
// Tipo 2 lines are separators, so they are left out and rebuilt from _separatori instead of
// copied.
if (_comanda[_i].Tipo!=2) { 
if (settings._mode==0) { 
// In mode 0, courses 0 and 1 go under the "Inizio" line instead of a separator, so only Turno
// above 1 marks a separator; in other modes any nonzero Turno does.
if (Common.Abs(_comanda[_i].Turno)>1) { 
_separatori[_findseparatoreposition(ba,Common.Abs(_comanda[_i].Turno))].UsatoLivelli = (int) (1);};
 }else {
if (Common.Abs(_comanda[_i].Turno)>0) { 
_separatori[_findseparatoreposition(ba,Common.Abs(_comanda[_i].Turno))].UsatoLivelli = (int) (1);};
 };
 };
 }
};
// Stays -1 only until the grouping below sets it to the next free line.
_currentitemindex = (int) (-1);
if (settings._mode==0) { 
_struttura[(int) (0)].Codice = _codicebase+2;
// Reuses _i left over from the marking loop, so Combo is copied from the item where that loop
// stopped: the first line with Codice 0, or index _itemcount when no such line exists.
_struttura[(int) (0)].Combo = _comanda[_i].Combo;
_struttura[(int) (0)].Qta = 1;
// Lines with Tipo 2 and Turno 1 head the items of course 0 and 1. OldQta and Stampato are reset so
// the heading is treated as new and unprinted.
_struttura[(int) (0)].Turno = (int) (_struttura[(int) (0)].Qta);_struttura[(int) (0)].DescLunga="Inizio";_struttura[(int) (0)].Descrizione=_struttura[(int) (0)].DescLunga;_struttura[(int) (0)].OldQta = 0;_struttura[(int) (0)].Stampato = 0;_struttura[(int) (0)].Tipo = 2;_struttura[(int) (0)].DaMacro = 0;
_curi = (int) (1);
{
final int step31 = 1;
final int limit31 = (int) (_itemcount-1);
for (_i = (int) (0); (step31 > 0 && _i <= limit31) || (step31 < 0 && _i >= limit31); _i = ((int)(0 + _i + step31)) ) {
if (_comanda[_i].Codice==0) { 
if (true) break;};
if (_comanda[_i].Tipo!=2) { 
// Only items of course 0 or 1, by absolute value, go directly after "Inizio"; higher courses are
// placed under their separators below.
if (Common.Abs(_comanda[_i].Turno)<=1) { 
_struttura[_curi].DescLunga = _comanda[_i].DescLunga;
_struttura[_curi].Avanzato = _comanda[_i].Avanzato;
_struttura[_curi].Codice = _comanda[_i].Codice;
_struttura[_curi].Combo = _comanda[_i].Combo;
_struttura[_curi].ComboAperta = _comanda[_i].ComboAperta;
_struttura[_curi].Descrizione = _comanda[_i].Descrizione;
_struttura[_curi].Gusto = _comanda[_i].Gusto;
_struttura[_curi].IDReparto = _comanda[_i].IDReparto;
_struttura[_curi].ImportoCalcolato = _comanda[_i].ImportoCalcolato;
_struttura[_curi].ImportoForzato = _comanda[_i].ImportoForzato;
_struttura[_curi].ImportoPerCassa = _comanda[_i].ImportoPerCassa;
_struttura[_curi].InDivisione = _comanda[_i].InDivisione;
_struttura[_curi].LastTipo = _comanda[_i].LastTipo;
_struttura[_curi].ModDescrizione = _comanda[_i].ModDescrizione;
_struttura[_curi].ModSottoConto = _comanda[_i].ModSottoConto;
_struttura[_curi].ModValore = _comanda[_i].ModValore;
_struttura[_curi].OldQta = _comanda[_i].OldQta;
_struttura[_curi].Prezzo = _comanda[_i].Prezzo;
_struttura[_curi].PrezzoOriginale = _comanda[_i].PrezzoOriginale;
_struttura[_curi].Qta = _comanda[_i].Qta;
_struttura[_curi].Selezionato = _comanda[_i].Selezionato;
_struttura[_curi].SottoConto = _comanda[_i].SottoConto;
_struttura[_curi].Stampato = _comanda[_i].Stampato;
_struttura[_curi].Tipo = _comanda[_i].Tipo;
_struttura[_curi].TipoVar = _comanda[_i].TipoVar;
_struttura[_curi].UID = _comanda[_i].UID;
_struttura[_curi].Uscita = _comanda[_i].Uscita;
_struttura[_curi].ZeroConPC = _comanda[_i].ZeroConPC;
_struttura[_curi].DaMacro = _comanda[_i].DaMacro;
_struttura[_curi].Turno = _comanda[_i].Turno;
_curi = (int) (_curi+1);
 };
 };
 }
};
 }else {
// Outside mode 0 there is no "Inizio" line, and the first separator starts at slot 0.
_curi = (int) (0);
 };
_livello = 0;
// When both conditions hold, separator 0 is skipped, because its items already sit under the
// "Inizio" line.
if (settings._mode==0 && settings._livelliflag==1) { 
_livello = (int) (1);}
else {
_livello = (int) (0);};
{
final int step40 = 1;
final int limit40 = (int) (_separatori.length-1);
for (; (step40 > 0 && _livello <= limit40) || (step40 < 0 && _livello >= limit40); _livello = ((int)(0 + _livello + step40)) ) {
if (_separatori[_livello].UsatoLivelli==1) { 
if (settings._mode==0 && settings._livelliflag==0) { 
// Separator Qta and Turno encode the course: ID+2 here and ID+1 in the other branch. For example,
// a separator with ID 3 gives Turno 5 here and Turno 4 otherwise; items must carry the same
// absolute Turno to be grouped under it.
_struttura[_curi].Codice = _codicebase+2;
_struttura[_curi].Combo = _comanda[_i].Combo;
_struttura[_curi].Qta = _separatori[_livello].ID+2;
 }else {
_struttura[_curi].Codice = _codicebase+2;
_struttura[_curi].Combo = _comanda[_i].Combo;
_struttura[_curi].Qta = _separatori[_livello].ID+1;
 };
// Keeps this separator's course number so the item loop below can match items against it.
_struttura[_curi].Turno = (int) (_struttura[_curi].Qta);_turno=_struttura[_curi].Turno;_struttura[_curi].DescLunga=_separatori[_livello].Descrizione;_struttura[_curi].Descrizione=_struttura[_curi].DescLunga;_struttura[_curi].OldQta = 0;_struttura[_curi].Stampato = 0;_struttura[_curi].Tipo = 2;_struttura[_curi].DaMacro = 0;
_curi = (int) (_curi+1);
// Items belonging to this separator's course
{
final int step64 = 1;
final int limit64 = (int) (_itemcount-1);
for (_i = (int) (0) ; (step64 > 0 && _i <= limit64) || (step64 < 0 && _i >= limit64); _i = ((int)(0 + _i + step64)) ) {
if (_comanda[_i].Codice==0) { 
if (true) break;};
if (_comanda[_i].Tipo!=2) { 
// Matches on the absolute Turno, so an item with a negative course value is grouped with the
// positive one; its own signed Turno is kept in the copy.
if (Common.Abs(_comanda[_i].Turno)==_turno) { 
_struttura[_curi].Avanzato = _comanda[_i].Avanzato;
_struttura[_curi].Codice = _comanda[_i].Codice;
_struttura[_curi].Combo = _comanda[_i].Combo;
_struttura[_curi].ComboAperta = _comanda[_i].ComboAperta;
_struttura[_curi].DescLunga = _comanda[_i].DescLunga;
_struttura[_curi].Descrizione = _comanda[_i].Descrizione;
_struttura[_curi].Gusto = _comanda[_i].Gusto;
_struttura[_curi].IDReparto = _comanda[_i].IDReparto;
_struttura[_curi].ImportoCalcolato = _comanda[_i].ImportoCalcolato;
_struttura[_curi].ImportoForzato = _comanda[_i].ImportoForzato;
_struttura[_curi].ImportoPerCassa = _comanda[_i].ImportoPerCassa;
_struttura[_curi].InDivisione = _comanda[_i].InDivisione;
_struttura[_curi].LastTipo = _comanda[_i].LastTipo;
_struttura[_curi].ModDescrizione = _comanda[_i].ModDescrizione;
_struttura[_curi].ModSottoConto = _comanda[_i].ModSottoConto;
_struttura[_curi].ModValore = _comanda[_i].ModValore;
_struttura[_curi].OldQta = _comanda[_i].OldQta;
_struttura[_curi].Prezzo = _comanda[_i].Prezzo;
_struttura[_curi].PrezzoOriginale = _comanda[_i].PrezzoOriginale;
_struttura[_curi].Qta = _comanda[_i].Qta;
_struttura[_curi].Selezionato = _comanda[_i].Selezionato;
_struttura[_curi].SottoConto = _comanda[_i].SottoConto;
_struttura[_curi].Stampato = _comanda[_i].Stampato;
_struttura[_curi].Tipo = _comanda[_i].Tipo;
_struttura[_curi].TipoVar = _comanda[_i].TipoVar;
_struttura[_curi].UID = _comanda[_i].UID;
_struttura[_curi].Uscita = _comanda[_i].Uscita;
_struttura[_curi].ZeroConPC = _comanda[_i].ZeroConPC;
_struttura[_curi].DaMacro = _comanda[_i].DaMacro;
_struttura[_curi].Turno = _comanda[_i].Turno;
_curi = (int) (_curi+1);
 };
 };
 }
};
 };
 }
};
// Points one past the last rebuilt line, i.e. the first free slot after the grouped items.
_currentitemindex = _curi;
// Copy the rebuilt lines back into the order
{
final int step77 = 1;
final int limit77 = (int) (_itemcount-1);
for (_i = (int) (0); (step77 > 0 && _i <= limit77) || (step77 < 0 && _i >= limit77); _i = ((int)(0 + _i + step77)) ) {
_comanda[_i].Avanzato = _struttura[_i].Avanzato;
_comanda[_i].Codice = _struttura[_i].Codice;
_comanda[_i].Combo = _struttura[_i].Combo;
_comanda[_i].ComboAperta = _struttura[_i].ComboAperta;
_comanda[_i].DescLunga = _struttura[_i].DescLunga;
_comanda[_i].Descrizione = _struttura[_i].Descrizione;
_comanda[_i].Gusto = _struttura[_i].Gusto;
_comanda[_i].IDReparto = _struttura[_i].IDReparto;
_comanda[_i].ImportoCalcolato = _struttura[_i].ImportoCalcolato;
_comanda[_i].ImportoForzato = _struttura[_i].ImportoForzato;
_comanda[_i].ImportoPerCassa = _struttura[_i].ImportoPerCassa;
_comanda[_i].InDivisione = _struttura[_i].InDivisione;
_comanda[_i].LastTipo = _struttura[_i].LastTipo;
_comanda[_i].ModDescrizione = _struttura[_i].ModDescrizione;
_comanda[_i].ModSottoConto = _struttura[_i].ModSottoConto;
_comanda[_i].ModValore = _struttura[_i].ModValore;
_comanda[_i].OldQta = _struttura[_i].OldQta;
_comanda[_i].Prezzo = _struttura[_i].Prezzo;
_comanda[_i].PrezzoOriginale = _struttura[_i].PrezzoOriginale;
_comanda[_i].Qta = _struttura[_i].Qta;
_comanda[_i].Selezionato = _struttura[_i].Selezionato;
_comanda[_i].SottoConto = _struttura[_i].SottoConto;
_comanda[_i].Stampato = _struttura[_i].Stampato;
_comanda[_i].Tipo = _struttura[_i].Tipo;
_comanda[_i].TipoVar = _struttura[_i].TipoVar;
_comanda[_i].UID = _struttura[_i].UID;
_comanda[_i].Uscita = _struttura[_i].Uscita;
_comanda[_i].ZeroConPC = _struttura[_i].ZeroConPC;
_comanda[_i].DaMacro = _struttura[_i].DaMacro;
_comanda[_i].Turno = _struttura[_i].Turno;
 }
};
return "";
}

// Returns the POS value of the payment with the given ID, or 0 if none matches.
public static int  _findpaymentpos(BA ba, String _id) throws Exception{
int _i = 0;
{
final int step2 = 1;
// Scans a fixed 100 entries, so _pagamenti must hold at least 100 elements. The first matching ID
// wins.
final int limit2 = (int) (99);
for (_i = (int) (0); (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
// _id is parsed as a double on every pass and compared numerically; text that is not a number
// throws NumberFormatException.
if (_pagamenti[_i].IDPagamento==(double)(Double.parseDouble(_id))) { 
if (true) return _pagamenti[_i].POS;};
 }
};
return 0;
}
}
