package com.renvalor.horeca.posby;

public class data {
public static int itemCount;
 public static int recordLimit;
 public static int pageSize;
 public static int codeBase;
 public static _separatoristru[] separators;
 public static int separatorCount;
 public static int departmentCount;
 public static int maxTavoloIndex;
 public static int decimalDigits;
 public static int lastTableIndex;
 public static int paymentFlag;
 public static String paymentNote = "";
 public static boolean hasTableAliases;
 public static _pagamentistru[] payments;
 public static int paymentCount;
 public static _operatoristru[] operators;
 public static int operatorCount;
 public static int operatorsFileMissing;
 public static _tavolitype[] tables;
 public static _layouttype[] layouts;
 public static _elencocopertitype[] copertinaItems;
 public static boolean coversEnabled;
 public static _nomisaletype[] noSaleRecords;
 public static _gruppirepartitype[] departmentGroups;
 public static _repartitype[] departments;
 public static _repartitype[] activeDepartments;
 public static _repartitype[] departmentsC;
 public static _articolitype[] articles;
 public static _variantitype[] variants;
 public static int[][][] gridCells;
 public static int exitCount;
 public static _uscitetype[] exits;
 public static String[] exitNames;
 public static String[] exitCodes;
 public static anywheresoftware.b4a.objects.collections.List exitList;
 public static anywheresoftware.b4a.objects.collections.List listB;
 public static int macroCount;
 public static int macroIndex;
 public static _macrotype[] macros;
 public static int macroCursor;
 public static int comandeD;
 public static int currentTable;
 public static int sumB;
 public static double amount;
 public static _comandatype[] items;
 public static _comandatype[] comandeB;
 public static _comandatype[] comandeC;
 public static _comandatype[] comandeA;
 public static int flagA;
 public static int flagB;

/** Initializes all global state of the module, allocating and filling the fixed-size tables. */
public static String _process_globals() throws Exception{
itemCount = 399;
recordLimit = 50000;
pageSize = 2000;
codeBase = 55000;
separators = new _separatoristru[7];
{
int d0 = separators.length;
for (int i0 = 0;i0 < d0;i0++) {
separators[i0] = new _separatoristru();
}
}
separatorCount = 0;
departmentCount = 1000;
maxTavoloIndex = 9;
decimalDigits = 4;
lastTableIndex = 999;
paymentFlag = 0;
paymentNote = "";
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
operatorCount = 0;
operatorsFileMissing = 0;
// Sized lastTableIndex+3, so indices 0 through lastTableIndex+2 exist; with lastTableIndex at 999
// that gives 1002 slots. Assign lastTableIndex before this line, because changing it afterwards
// does not resize the array.
tables = new _tavolitype[lastTableIndex+3];
{
int d0 = tables.length;
for (int i0 = 0;i0 < d0;i0++) {
tables[i0] = new _tavolitype();
}
}
// Kept the same length as tables so that one table index can address both arrays.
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
// The length comes from maxTavoloIndex, so 9 slots, indices 0 through 8, with no extra slack as
// the other tables have.
noSaleRecords = new _nomisaletype[maxTavoloIndex];
{
int d0 = noSaleRecords.length;
for (int i0 = 0;i0 < d0;i0++) {
noSaleRecords[i0] = new _nomisaletype();
}
}
departmentGroups = new _gruppirepartitype[1];
{
int d0 = departmentGroups.length;
for (int i0 = 0;i0 < d0;i0++) {
departmentGroups[i0] = new _gruppirepartitype();
}
}
// Holds departmentCount+3 entries, 1003 with departmentCount at 1000. activeDepartments and
// departmentsC below use the same size, so a department index valid in one is valid in all three.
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
// The fixed length of 51001 is unrelated to recordLimit, which is 50000, so indices 0 through
// 51000 exist.
articles = new _articolitype[51001];
{
int d0 = articles.length;
for (int i0 = 0;i0 < d0;i0++) {
articles[i0] = new _articolitype();
}
}
// Sized pageSize+1, 2001 slots, so both index 0 and index pageSize are valid.
variants = new _variantitype[pageSize+1];
{
int d0 = variants.length;
for (int i0 = 0;i0 < d0;i0++) {
variants[i0] = new _variantitype();
}
}
// 10 x 7 x 24 grid
gridCells = new int[10][][];
{
int d0 = gridCells.length;
for (int i0 = 0;i0 < d0;i0++) {
gridCells[i0] = new int[7][];
}
}
for (int i = 0; i < 10; i++) {
for (int j = 0; j < 7; j++) {
gridCells[i][j] = new int[24];
}
}
exitCount = 16;
// Holds exitCount+1 entries, 17, so indices 1 through exitCount are valid alongside 0.
exits = new _uscitetype[exitCount+1];
{
int d0 = exits.length;
for (int i0 = 0;i0 < d0;i0++) {
exits[i0] = new _uscitetype();
}
}
exitNames = new String[12];
// Filled with empty strings so that reads before any assignment never see null; exitCodes is
// filled the same way.
java.util.Arrays.fill(exitNames,"");
exitCodes = new String[12];
java.util.Arrays.fill(exitCodes,"");
exitList = new anywheresoftware.b4a.objects.collections.List();
listB = new anywheresoftware.b4a.objects.collections.List();
macroCount = 0;
macroIndex = 100;
// Has 101 slots to match macroIndex at 100, so index 100 is valid.
macros = new _macrotype[100+1];
{
int d0 = macros.length;
for (int i0 = 0;i0 < d0;i0++) {
macros[i0] = new _macrotype();
}
}
macroCursor = 0;
comandeD = 0;
currentTable = 0;
sumB = 0;
amount = 0.0;
// Each order array holds itemCount+2 entries, 401, covering indices 0 through itemCount+1.
// comandeB, comandeC, comandeA and clientOrders share this length, so entries can be moved between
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
comandeA = new _comandatype[itemCount + 2];
{
int d0 = comandeA.length;
for (int i0 = 0;i0 < d0;i0++) {
comandeA[i0] = new _comandatype();
}
}
flagA = 0;
flagB = 0;
covers = 0;
orderFlag4 = 0;
currentItemIndex = 0;
orderFlag6 = 0;
// This starts at -1 while the neighbouring flags start at 0.
orderFlag7 = -1;
gridSeed = 0;
orderFlag0 = 0;
gridCells2 = new int[10];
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
clientIndex = 0;
clientTextA = "";
clientTextB = "";
clientTextC = "";
return "";
}
}
