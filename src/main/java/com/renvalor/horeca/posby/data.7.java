package com.renvalor.horeca.posby;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.streams.File;

import java.util.Arrays;

public class data {
private static data mostCurrent = new data();
public static class _pagamentistru{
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
public static _pagamentistru[] payments = null;
public static int paymentCount = 0;
public static class _operatoristru{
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
public static _operatoristru[] operators = null;
public static int operatorCount = 0;
public static int operatorsFileMissing = 0;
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
if (File.Exists(File.getDirInternal(), "menu/operatori.rq")) {
_file1 = new File.TextReaderWrapper();
_lines = new String[0];
Arrays.fill(_lines, "");
_file1.Initialize(File.OpenInput(File.getDirInternal(), "menu/operatori.rq").getObject());
while (_file1.Ready()) {
_strline = mostCurrent._pm.unmaskLine(ba, _file1.ReadLine());
if (_strline.indexOf(";") > -1) {
_record = Regex.Split(";", _strline);
if (Common.IsNumber(_record[0])) {
operators[(int) Double.parseDouble(_record[0])].Nome = _record[1];
// the stored password carries a fixed offset
operators[(int) Double.parseDouble(_record[0])].Password = (int) (mostCurrent._pm.decodeNumber(ba, _record[2]) - 314723.0);
// permission columns that are missing or unreadable fall back to 1
try {
operators[(int) Double.parseDouble(_record[0])].Preconto = (int) mostCurrent._pm.decodeNumber(ba, _record[10]);
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
operators[(int) Double.parseDouble(_record[0])].Preconto = 1;
}
try {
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
operatorsFileMissing = 1;
operatorCount = 1;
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
try {
_i = 0;
while (_file1.Ready()) {
_strline = mostCurrent._pm.unmaskLine(ba, _file1.ReadLine());
if (_strline.indexOf(";") > -1) {
_record = Regex.Split(";", _strline);
if (Common.IsNumber(_record[0])) {
_idpagamento = (int) mostCurrent._pm.decodeNumber(ba, _record[0]);
if (_idpagamento >= 0 && _idpagamento <= 99) {
try {
_posvalue = (int) mostCurrent._pm.decodeNumber(ba, mostCurrent._pm.decodeText(ba, _record[3]));
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
_posvalue = 0;
}
// with the setting off, payments whose POS value matches the app default are skipped
if (mostCurrent._autoregform._stripepos == 0) {
if (_posvalue == mostCurrent._appmodule._defaultcopies) {
continue;
}
}
payments[_i].IDPagamento = _idpagamento;
payments[_i].Descrizione = mostCurrent._pm.decodeText(ba, _record[1]);
payments[_i].Elettronico = (int) mostCurrent._pm.decodeNumber(ba, mostCurrent._pm.decodeText(ba, _record[2]));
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
}
