package com.renvalor.horeca.posby;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Holds the open order and its lookup tables as static state shared across the app. Every method
 * reads and writes these arrays in place, so callers see the changes at once.
 */
public class data {
    private static data mostCurrent = new data();
    public static int itemCount = 0;
    public static int codeBase = 0;
    public static _elencocopertitype[] copertinaItems = null;
    public static _repartitype[] departments = null;
    public static _articolitype[] articles = null;
    public static String[] priceListNames = null;
    public static int pendingCount = 0;
    public static double amount = 0.0;
    /**
     * Order lines. A line with Codice 0 ends the used part, and the loops stop there. Variant
     * lines (Tipo 99 up to 998) follow the article they belong to. The pre-pass loops read up to
     * index itemCount, so the array must be longer than itemCount.
     */
    public static _comandatype[] items = null;
    public static int usedLineCount = 0;
    /**
     * Keeps its previous value when no service line is found, because the search only writes it on
     * a match.
     */
    public static int serviceLineIndex = 0;

    // Recomputes the amounts of every order line and the totals shown by comandaform.
    // Returns false when a convention forced lines to be removed and the order was compacted.
    public static boolean recalculateTotals(BA ba) throws Exception {
        // The per-cover table is used only when the feature is on and nothing is pending.
        // Otherwise the cover charge is a flat count times the amount.
        if (settings._useextracoverstablefeatures != 0 && pendingCount <= 0) {
            comandaform._totalqty = 0.0;
            comandaform._totalamount = 0.0;
            int lastCover = copertinaItems.length - 1;
            // The cover table ends at the first entry with Codice 0, or at the end of the array.
            // Covers with zero or negative quantity add nothing.
            for (int cover = 0; cover <= lastCover && copertinaItems[cover].Codice != 0; cover++) {
                if (copertinaItems[cover].Qta > 0.0) {
                    comandaform._totalqty += copertinaItems[cover].Qta;
                    // Formatting to two decimals and parsing back rounds each cover row on its own
                    // before summing. For example, 3 × 1.333 = 3.999 becomes 4.00.
                    comandaform._totalamount += Double.parseDouble(Common.NumberFormat2(copertinaItems[cover].Qta
                            * copertinaItems[cover].Prezzo, 0, 2, 2, false));
                }
            }
        } else {
            // This branch overwrites the totals directly. The order lines below are then added on
            // top of the cover charge.
            comandaform._totalqty = comandaform._coverscount;
            comandaform._totalamount = Double.parseDouble(Common.NumberFormat2(comandaform._coverscount
                    * amount, 0, 2, 2, false));
        }
        comandaform._totalet8 = 0.0;
        comandaform._qtyall = 0.0;
        comandaform._qtynotprinted = 0.0;
        comandaform._totalet9 = 0.0;
        comandaform._totalet10 = 0.0;
        comandaform._totalet11 = 0.0;

        int conventionFound;
        // Pre-pass for print mode 1. The lines a convention covers are zeroed here, before
        // pricing, so the pricing loop can skip them through ZeroConPC.
        if (settings._printmode == 1) {
            int lastIndex = itemCount;
            conventionFound = 0;
            // Any Tipo 4 line counts as a convention. Every other line gets its zero mark cleared,
            // so a removed convention leaves nothing zeroed behind.
            for (int line = 0; line <= lastIndex && items[line].Codice != 0; line++) {
                if (items[line].Tipo == 4) {
                    conventionFound = 1;
                } else {
                    items[line].ZeroConPC = 0;
                }
            }
            if (conventionFound > 0) {
                int lastLine = itemCount;
                for (int line = 0; line <= lastLine && items[line].Codice != 0; line++) {
                    // Conventions, Tipo 5 and Tipo 7 lines, and lines with a forced amount are
                    // never zeroed here.
                    if (items[line].Tipo != 4 && items[line].Tipo != 5 && items[line].Tipo != 7
                            && items[line].ImportoForzato == 0) {
                        // Departments excluded from conventions keep their lines, except Tipo 3
                        // lines when the merge flag is 1.
                        if (departments[items[line].IDReparto].NoConvenzioni != 0) {
                            if (items[line].Tipo != 3) {
                                continue;
                            }
                            if (settings._mergeflag != 1) {
                                continue;
                            }
                        }
                        // Tipo 8 and Tipo 9 lines are not zeroed. They are marked for removal with
                        // Qta -1 unless they sit right after a convention or subtotal line.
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
            int lastLine = itemCount;
            for (int line = 0; line <= lastLine && items[line].Codice != 0; line++) {
                // A negative quantity marks a line for removal. One compaction removes every
                // marked line, so the loop stops at the first one found.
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
        for (int line = 0; line <= lastLine; line++) {
            if (settings._printmode == 0) {
                items[line].ZeroConPC = 0;
            }
            if (items[line].Codice == 0) {
                usedLineCount = line;
                break;
            }
            // Maps Tipo to a case. Tipo 0, 10, 18, 20 and 90 are articles (0–4). Tipo 4 is a
            // convention (5), 2 is case 6, 3 is case 7, 5 is case 8, 7 is case 9, 8 is a percent
            // discount (10), 9 is a percent surcharge (11), and 44 is a subtotal (12). Any other
            // Tipo, including variants, goes to default and leaves lastArticle unchanged.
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
                        // Forced amounts are kept as entered. In print mode 1, lines zeroed by a
                        // convention are not repriced, so they stay at 0.
                        if (items[line].ImportoForzato == 0
                                && (items[line].ZeroConPC == 0 || settings._printmode == 0)) {
                            // Rounded to two decimals. For example, qty 3 × price 2.335 gives
                            // 7.005, which prints as 7.01 or 7.00 depending on the rounding of
                            // NumberFormat2.
                            items[line].ImportoCalcolato = Double.parseDouble(Common.NumberFormat2(qty
                                    * items[line].Prezzo, 1, 2, 2, false));
                            items[line].ImportoPerCassa = items[line].ImportoCalcolato;
                            // With split discount on, unflavoured and unmodified variants are
                            // reset to their original price. Their signed sum is then clamped to
                            // the discount or surcharge limit.
                            if (settings._splitdiscount == 1) {
                                int lastVariantBound = itemCount - 1;
                                int variant = line + 1;
                                double positiveSum = 0.0;
                                int lastVariant = 0;
                                double negativeSum = 0.0;
                                while (true) {
                                    // If the array runs out before a terminator, the index falls
                                    // back to the last variant seen.
                                    if (variant > lastVariantBound) {
                                        variant = lastVariant;
                                        break;
                                    }
                                    if (items[variant].Codice == 0
                                            || items[variant].Tipo < 99
                                            || items[variant].Tipo >= 999) {
                                        break;
                                    }
                                    if (items[variant].Gusto == 0 && items[variant].ModValore == 0) {
                                        items[variant].Prezzo = items[variant].PrezzoOriginale;
                                        // Prices within 0.005 of zero count as zero. A price of
                                        // exactly 0.005 lands in neither sum.
                                        if (items[variant].Prezzo > 0.005) {
                                            positiveSum += items[variant].Prezzo;
                                        } else if (items[variant].Prezzo < 0.005) {
                                            negativeSum += Common.Abs(items[variant].Prezzo);
                                        }
                                    }
                                    lastVariant = variant;
                                    variant++;
                                }
                                // A positive difference means the variants discount more than they
                                // add. For example, negatives of 5.00 and positives of 1.00 give
                                // 4.00.
                                double difference = negativeSum - positiveSum;
                                if (Common.Abs(difference) > 0.005) {
                                    double excess;
                                    int reduceNegatives;
                                    // Discount case: with a limit of 2.00 and a difference of
                                    // 4.00, the excess is 2.00. That excess is taken off the
                                    // negative variants.
                                    if (settings._isdiscountlimit > 0.005 && difference > 0.0) {
                                        excess = difference - settings._isdiscountlimit;
                                        reduceNegatives = 1;
                                    } else if (settings._issurchargelimit > 0.005) {
                                        excess = Common.Abs(difference) - settings._issurchargelimit;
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
                                            // Walks back from the last variant. A negative price
                                            // of -3.00 with an excess of 2.00 becomes -1.00. A
                                            // price of -1.50 is cleared to 0 and leaves 0.50 of
                                            // excess for the next variant.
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
                                                double price = items[back].Prezzo;
                                                double rest;
                                                // A positive price larger than the excess absorbs
                                                // all of it. Otherwise the price drops to 0 and the
                                                // remainder moves on to the previous variant.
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
                            int lastVariantLine = itemCount - 1;
                            int firstVariant = line + 1;
                            int hasPercentVariants = 0;
                            for (int variant = firstVariant; variant <= lastVariantLine && items[variant].Codice != 0
                                    && items[variant].Tipo >= 99; variant++) {
                                int tipoVar = items[variant].TipoVar;
                                // Variants follow the article's quantity, except TipoVar -2, which
                                // keeps its own.
                                if (tipoVar != -2) {
                                    items[variant].Qta = qty;
                                }
                                // TipoVar 2, 3 and 5 to 1200 change the article or add a
                                // percentage, so they carry no amount of their own. The other
                                // kinds are priced as quantity × price and added to the article's
                                // cash amount.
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
                                            // A missing or zero level price keeps the current
                                            // price and the plain description.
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
                                                // The price list name is prefixed to the
                                                // description. The long text is cut to 32 characters
                                                // and the short text to 16.
                                                items[line].DescLunga = vb._splitstring(ba,
                                                        prefix + " " + articles[items[line].Codice].DescLunga, 32);
                                                items[line].Descrizione = vb._splitstring(ba,
                                                        prefix + " " + articles[items[line].Codice].Descrizione, 16);
                                            }
                                            items[variant].ImportoCalcolato = 0.0;
                                        }
                                        continue;
                                    }
                                    if (tipoVar == 6) {
                                        items[line].DescLunga = vb._splitstring(ba,
                                                settings._labelprefixa + " " + articles[items[line].Codice].DescLunga,
                                                32);
                                        items[line].Descrizione = vb._splitstring(ba,
                                                settings._labelprefixa + " " + articles[items[line].Codice].Descrizione,
                                                16);
                                        // Percentage off the original price. For example, 10.00
                                        // with a variant of 20 gives 10 × 80 / 100 = 8.00.
                                        items[line].Prezzo = Double.parseDouble(Common.NumberFormat2(roundValue(ba,
                                                (float) (items[line].PrezzoOriginale
                                                * (100.0 - items[variant].PrezzoOriginale)
                                                / 100.0)), 1, 2, 2, false));
                                        items[line].ImportoCalcolato = items[line].Qta * items[line].Prezzo;
                                        items[line].ImportoPerCassa = items[line].ImportoCalcolato;
                                        items[variant].ImportoCalcolato = 0.0;
                                        continue;
                                    }
                                    if (tipoVar == 7) {
                                        items[line].DescLunga = vb._splitstring(ba,
                                                settings._labelprefixb + " " + articles[items[line].Codice].DescLunga,
                                                32);
                                        items[line].Descrizione = vb._splitstring(ba,
                                                settings._labelprefixb + " " + articles[items[line].Codice].Descrizione,
                                                16);
                                        // Percentage added to the original price. For example,
                                        // 10.00 with a variant of 20 gives 10 × 120 / 100 = 12.00.
                                        items[line].Prezzo = Double.parseDouble(Common.NumberFormat2(roundValue(ba,
                                                (float) (items[line].PrezzoOriginale
                                                * (items[variant].PrezzoOriginale + 100.0)
                                                / 100.0)), 1, 2, 2, false));
                                        items[line].ImportoCalcolato = items[line].Qta * items[line].Prezzo;
                                        items[line].ImportoPerCassa = items[line].ImportoCalcolato;
                                        items[variant].ImportoCalcolato = 0.0;
                                        continue;
                                    }
                                    items[variant].ImportoCalcolato = 0.0;
                                    hasPercentVariants = 1;
                                } else {
                                    items[variant].ImportoCalcolato = Double.parseDouble(Common.NumberFormat2(qty
                                            * items[variant].Prezzo, 0, 2, 2, false));
                                    items[line].ImportoPerCassa += items[variant].ImportoCalcolato;
                                }
                            }
                            // Second pass over the variants. Each percentage applies to the cash
                            // amount as it stands when the variant is reached, and is then added
                            // to it. So a second 10% on a base of 10.00 gives 1.10, after the
                            // first added 1.00.
                            if (hasPercentVariants != 0) {
                                int lastPercentLine = itemCount - 1;
                                for (; firstVariant <= lastPercentLine && items[firstVariant].Codice != 0
                                        && items[firstVariant].Tipo >= 99; firstVariant++) {
                                    int tipoVar = items[firstVariant].TipoVar;
                                    if (tipoVar != 0) {
                                        if (tipoVar == 2) {
                                            items[firstVariant].ImportoCalcolato = Double.parseDouble(Common.NumberFormat2(roundValue(ba,
                                                    (float) (items[line].ImportoPerCassa
                                                    * items[firstVariant].PrezzoOriginale / 100.0)),
                                                    1, 2, 2, false));
                                        } else if (tipoVar == 3) {
                                            items[firstVariant].ImportoCalcolato = Double.parseDouble(Common.NumberFormat2(-roundValue(ba,
                                                    (float) (items[line].ImportoPerCassa
                                                    * items[firstVariant].PrezzoOriginale / 100.0)),
                                                    1, 2, 2, false));
                                        }
                                        items[line].ImportoPerCassa += items[firstVariant].ImportoCalcolato;
                                    }
                                }
                            }
                        } else {
                            // With a forced amount, variants are kept at zero, because the forced
                            // figure already covers the whole line.
                            items[line].ImportoPerCassa = items[line].ImportoCalcolato;
                            int lastVariantLine = itemCount - 1;
                            for (int variant = line + 1; variant <= lastVariantLine && items[variant].Codice != 0
                                    && items[variant].Tipo >= 99; variant++) {
                                items[variant].Qta = qty;
                                items[variant].ImportoCalcolato = 0.0;
                            }
                        }
                        // Amounts from excluded departments are collected so that discounts,
                        // surcharges and service after a subtotal can leave them out.
                        if (departments[items[line].IDReparto].NoSconto == 1) {
                            noDiscountTotal += items[line].ImportoPerCassa;
                        }
                        if (departments[items[line].IDReparto].NoServizio == 1) {
                            noServiceTotal += items[line].ImportoPerCassa;
                        }
                        if (departments[items[line].IDReparto].NoMaggiorazioni == 1) {
                            noSurchargeTotal += items[line].ImportoPerCassa;
                        }
                        // Continue rather than break: lastArticle must survive, so that a
                        // following percent discount or surcharge applies to this article.
                        comandaform._totalamount += items[line].ImportoPerCassa;
                        lastArticle = line;
                        continue;
                    }
                case 5:
                    {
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
                            // With a forced amount, Tipo 8 and Tipo 9 lines after the convention
                            // are marked for removal, while its variants are zeroed.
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
                        // In print mode 0, the zeroing happens here instead of in the pre-pass.
                        // Totals already added for the affected lines are taken back out.
                        if (settings._printmode == 0) {
                            // The convention zeroes the lines before it, back to the previous convention or subtotal
                            for (int back = line - 1; back >= 0 && items[back].Tipo != 4; back--) {
                                // Stops at the previous convention or subtotal, so each convention
                                // covers only its own block.
                                if (items[back].Tipo == 44 && settings._printmode == 0) {
                                    break;
                                }
                                if (items[back].Tipo != 44
                                        && items[back].Tipo != 2
                                        && items[back].Tipo != 5) {
                                    // Tipo 3 lines are zeroed only when the merge flag is 1. Lines
                                    // from excluded departments are skipped unless they are Tipo
                                    // 3.
                                    if (items[back].Tipo == 3 && settings._mergeflag != 1) {
                                        continue;
                                    }
                                    if ((items[back].ImportoForzato != 0 && settings._printmode != 0)
                                            || departments[items[back].IDReparto].NoConvenzioni != 0) {
                                        if (items[back].Tipo != 3) {
                                            continue;
                                        }
                                    }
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
                                        // A variant's amount is already part of its article's cash
                                        // amount, so it is not subtracted a second time.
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
                            int lastCheck = itemCount - 1;
                            for (int check = 0; check <= lastCheck && items[check].Codice != 0; check++) {
                                // Once lines have been removed, the indexes used in this pass no
                                // longer match. The caller gets false and has to recalculate.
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
                case 6:
                    items[line].ImportoCalcolato = 0.0;
                    // Tipo 2 lines break the link, so later percent lines no longer refer to the
                    // previous article.
                    lastArticle = -1;
                    continue;
                case 7:
                    {
                        lastTipo = items[line].Tipo;
                        // Tipo 3 quantities count toward the displayed total quantity, not toward
                        // the item counters.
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
                        // Breaking out of the switch resets lastArticle below, and so does every
                        // other break.
                        break;
                    }
                case 8:
                    {
                        lastTipo = items[line].Tipo;
                        if (items[line].ImportoForzato == 0) {
                            items[line].ImportoCalcolato = Double.parseDouble(Common.NumberFormat2(items[line].Qta
                                    * items[line].Prezzo, 1, 2, 2, false));
                        }
                        items[line].ImportoPerCassa = items[line].ImportoCalcolato;
                        // Tipo 5 amounts stay inside totalamount but are collected separately, so
                        // the grand total can leave them out.
                        comandaform._totalet8 += items[line].ImportoCalcolato;
                        break;
                    }
                case 9:
                    {
                        items[line].ImportoCalcolato = items[line].Prezzo;
                        items[line].ImportoPerCassa = items[line].ImportoCalcolato;
                        items[line].LastTipo = lastTipo;
                        // Tipo 7 lines take their price as an amount to subtract from the total.
                        comandaform._totalamount -= items[line].ImportoCalcolato;
                        comandaform._totalet9 += items[line].ImportoCalcolato;
                        break;
                    }
                case 10:
                    {
                        int previous = line - 1;
                        // A discount right after a subtotal applies to the subtotal minus the
                        // non-discountable amounts. Otherwise it applies to the last article. For
                        // example, 10% of 20.00 gives 2.00.
                        if (line > 0 && items[previous].Tipo == 44) {
                            items[line].ImportoCalcolato = Double.parseDouble(Common.NumberFormat2((items[previous].ImportoCalcolato
                                    - noDiscountTotal) * items[line].Qta / 100.0, 1, 2, 2, false));
                        } else if (lastArticle > -1) {
                            items[line].ImportoCalcolato = Double.parseDouble(Common.NumberFormat2(items[lastArticle].ImportoPerCassa
                                    * items[line].Qta / 100.0, 1, 2, 2, false));
                        }
                        if (settings._roundsetting == 1) {
                            items[line].ImportoCalcolato = roundValue(ba, (float) items[line].ImportoCalcolato);
                        }
                        // The discount is kept positive on the line and subtracted from the total.
                        comandaform._totalamount -= items[line].ImportoCalcolato;
                        comandaform._totalet10 += items[line].ImportoCalcolato;
                        items[line].ImportoPerCassa = items[line].ImportoCalcolato;
                        items[line].LastTipo = lastTipo;
                        continue;
                    }
                case 11:
                    {
                        if (line > 0) {
                            int previous = line - 1;
                            // A surcharge after a subtotal uses the subtotal's cash amount minus
                            // the amounts excluded from surcharges.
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
                            items[line].ImportoCalcolato = roundValue(ba, (float) items[line].ImportoCalcolato);
                        }
                        items[line].ImportoPerCassa = items[line].ImportoCalcolato;
                        comandaform._totalamount += items[line].ImportoCalcolato;
                        comandaform._totalet11 += items[line].ImportoCalcolato;
                        items[line].LastTipo = lastTipo;
                        continue;
                    }
                case 12:
                    {
                        lastTipo = items[line].Tipo;
                        // With a convention in print mode 1, every subtotal up to here is rebuilt.
                        // Tipo 9999, 7 and 8 lines are subtracted as absolute values, and all
                        // other lines are added.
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
                            // Otherwise the subtotal is the total accumulated so far.
                            items[line].ImportoCalcolato = comandaform._totalamount;
                            items[line].ImportoPerCassa = items[line].ImportoCalcolato;
                        }
                        break;
                    }
                default:
                    continue;
            }
            lastArticle = -1;
        }
        double grossTotal = comandaform._totalamount;
        // Tipo 5 amounts are left out of the grand total.
        comandaform._totalgenerale = grossTotal - comandaform._totalet8;
        double serviceAmount;
        // Service is charged only with a percentage above 0.005, on the line found by the search.
        if (servicePercent > 0.005 && serviceLineIndex > -1) {
            // The service base is the grand total without the excluded departments, with
            // discounts, Tipo 5 and Tipo 7 amounts added back. For example, 100.00 − 10.00 + 5.00
            // at 10% gives 9.50.
            double serviceBase = comandaform._totalgenerale - noServiceTotal;
            serviceBase = serviceBase + Common.Abs(comandaform._totalet10);
            serviceBase = serviceBase + Common.Abs(comandaform._totalet8);
            serviceAmount = Double.parseDouble(Common.NumberFormat2(roundValue(ba,
                    (float) ((serviceBase + Common.Abs(comandaform._totalet9)) * servicePercent / 100.0)), 1, 2, 2, false));
            items[serviceLineIndex].ImportoCalcolato = serviceAmount;
            items[serviceLineIndex].ImportoPerCassa = items[serviceLineIndex].ImportoCalcolato;
        } else {
            serviceAmount = 0.0;
        }
        double finalTotal = comandaform._totalamount;
        // Final total: the accumulated amount without Tipo 5 lines, plus service.
        comandaform._totalgenerale = finalTotal - comandaform._totalet8 + serviceAmount;
        return true;
    }
}
