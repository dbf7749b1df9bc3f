/*
 * Classifies a POS by its name against two fixed lists filled once in the static block.
 */
package com.norbevia.android.modules.common.widget.typeface;

import com.norbevia.android.modules.common.model.locale.POS;

import java.util.ArrayList;
import java.util.List;

public final class PosFilter {

    private static final List<String> hcomPosNames = new ArrayList<>();
    private static final List<String> restrictedPosNames = new ArrayList<>();

    static {
        hcomPosNames.add("HCOM_GR");
        hcomPosNames.add("HCOM_RU");
        hcomPosNames.add("HCOM_UA");
        hcomPosNames.add("HCOM_CN");
        hcomPosNames.add("HCOM_HK");
        hcomPosNames.add("HCOM_JP");
        hcomPosNames.add("HCOM_KR");
        hcomPosNames.add("HCOM_TW");
        hcomPosNames.add("HCOM_TH");
        hcomPosNames.add("HCOM_ARABIC");

        restrictedPosNames.add("HCOM_GR");
    }

    public static boolean isCustomHcomPos(POS threePartName) {
        // True for names that start with "HCOM" but are not listed, so "HCOM_FR" gives true and
        // "HCOM_GR" gives false.
        return threePartName.getPosName().startsWith("HCOM") && !hcomPosNames.contains(threePartName.getPosName());
    }

    public static boolean isRestrictedPos(POS threePartName) {
        // A name must appear in both lists; with the current lists only "HCOM_GR" qualifies.
        return hcomPosNames.contains(threePartName.getPosName()) && restrictedPosNames.contains(threePartName.getPosName());
    }

}
