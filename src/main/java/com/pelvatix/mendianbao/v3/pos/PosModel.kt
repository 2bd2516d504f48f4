/*
 * Lists POS models keyed by the device model strings that PosManager looks up.
 */
package com.pelvatix.mendianbao.v3.pos

import com.pelvatix.mendianbao.v3.mapper.EnumMapper
import com.pelvatix.mendianbao.v3.mapper.ValueHolder

enum class PosModel(
    override val value: String
) : ValueHolder<String> {
    SUMMI_T1("t1host"),
    SUMMI_T1_MINI("T1mini-G"),

    UNKNOWN("unknown"),

    POSIN_M102L("M102L"),

    SUMMI_D2("D2"),
    SUMMI_D2D("D2_d"),

    SUMMI_S2("S2"),

    SUMMI_T2("T2"),

    TPS_680("TPS680"),

    SUMMI_V1("V1"),

    SUMMI_V2_PRO("V2_PRO"),

    SUMMI_V2("V2"),

    SUMMI_P1_4G("P1_4G"),
    SUMMI_P2("P2-CH"),

    WANGPOS_NET5("WISENET5"),
    WPOS_ONE_PLUS("WPOS-3");

    /**
     * Each value must be distinct, since associateBy keeps only the last constant for a repeated
     * key; UNKNOWN is handed to EnumMapper alongside the map.
     */
    companion object : EnumMapper<String, PosModel>(
        PosModel.values().associateBy { it.value },
        PosModel.UNKNOWN
    )
}
