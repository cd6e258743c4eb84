/*
 * Turns a CountryCode into a display name in a requested locale. An exhaustive when maps each code
 * to a string resource id, and that id and the locale go to DeviceUtils.getLocalizedString. The
 * service keeps no state beyond the Context, so it can be called repeatedly with different
 * locales.
 */
package com.valsalia.data.service

import android.content.Context
import com.valsalia.core.common.CountryCode
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.domain.service.CountryNameProvider
import common.CountryNameResIds
import java.util.Locale

class CountryNameService(private val context: Context) : CountryNameProvider {
    /**
     * The locale is passed through to DeviceUtils rather than taken from the Context, so the same
     * service can return a name in any language that has a matching resource. For example,
     * getCountryName(CountryCode.FR, locale) looks up domain_country_name_fr and returns whatever
     * that resource holds for the locale.
     */
    override fun getCountryName(code: CountryCode, locale: Locale): String {
        return DeviceUtils.getLocalizedString(context, code.getCountryNameResId(), locale)
    }

    /**
     * This when is an expression returning Int and has no else branch. The compiler therefore
     * requires every CountryCode constant to appear, so adding a constant to CountryCode breaks
     * the build until a line is added here.
     */
    private fun CountryCode.getCountryNameResId(): Int = when (this) {
        // Every branch follows the same pattern: the resource name is domain_country_name_
        // followed by the code in lower case. A new entry needs both the branch and a resource
        // with that name.
        CountryCode.AD -> CountryNameResIds.domain_country_name_ad
        CountryCode.AE -> CountryNameResIds.domain_country_name_ae
        CountryCode.AF -> CountryNameResIds.domain_country_name_af
        CountryCode.AG -> CountryNameResIds.domain_country_name_ag
        CountryCode.AI -> CountryNameResIds.domain_country_name_ai
        CountryCode.AL -> CountryNameResIds.domain_country_name_al
        CountryCode.AM -> CountryNameResIds.domain_country_name_am
        CountryCode.AO -> CountryNameResIds.domain_country_name_ao
        CountryCode.AR -> CountryNameResIds.domain_country_name_ar
        CountryCode.AS -> CountryNameResIds.domain_country_name_as
        CountryCode.AT -> CountryNameResIds.domain_country_name_at
        CountryCode.AU -> CountryNameResIds.domain_country_name_au
        CountryCode.AW -> CountryNameResIds.domain_country_name_aw
        CountryCode.AX -> CountryNameResIds.domain_country_name_ax
        CountryCode.AZ -> CountryNameResIds.domain_country_name_az
        CountryCode.BA -> CountryNameResIds.domain_country_name_ba
        CountryCode.BB -> CountryNameResIds.domain_country_name_bb
        CountryCode.BD -> CountryNameResIds.domain_country_name_bd
        CountryCode.BE -> CountryNameResIds.domain_country_name_be
        CountryCode.BF -> CountryNameResIds.domain_country_name_bf
        CountryCode.BG -> CountryNameResIds.domain_country_name_bg
        CountryCode.BH -> CountryNameResIds.domain_country_name_bh
        CountryCode.BI -> CountryNameResIds.domain_country_name_bi
        CountryCode.BJ -> CountryNameResIds.domain_country_name_bj
        CountryCode.BL -> CountryNameResIds.domain_country_name_bl
        CountryCode.BM -> CountryNameResIds.domain_country_name_bm
        CountryCode.BN -> CountryNameResIds.domain_country_name_bn
        CountryCode.BO -> CountryNameResIds.domain_country_name_bo
        CountryCode.BR -> CountryNameResIds.domain_country_name_br
        CountryCode.BS -> CountryNameResIds.domain_country_name_bs
        CountryCode.BT -> CountryNameResIds.domain_country_name_bt
        CountryCode.BW -> CountryNameResIds.domain_country_name_bw
        CountryCode.BY -> CountryNameResIds.domain_country_name_by
        CountryCode.BZ -> CountryNameResIds.domain_country_name_bz
        CountryCode.CA -> CountryNameResIds.domain_country_name_ca
        CountryCode.CC -> CountryNameResIds.domain_country_name_cc
        CountryCode.CD -> CountryNameResIds.domain_country_name_cd
        CountryCode.CF -> CountryNameResIds.domain_country_name_cf
        CountryCode.CG -> CountryNameResIds.domain_country_name_cg
        CountryCode.CH -> CountryNameResIds.domain_country_name_ch
        CountryCode.CI -> CountryNameResIds.domain_country_name_ci
        CountryCode.CK -> CountryNameResIds.domain_country_name_ck
        CountryCode.CL -> CountryNameResIds.domain_country_name_cl
        CountryCode.CM -> CountryNameResIds.domain_country_name_cm
        CountryCode.CN -> CountryNameResIds.domain_country_name_cn
        CountryCode.CO -> CountryNameResIds.domain_country_name_co
        CountryCode.CR -> CountryNameResIds.domain_country_name_cr
        CountryCode.CU -> CountryNameResIds.domain_country_name_cu
        CountryCode.CV -> CountryNameResIds.domain_country_name_cv
        CountryCode.CW -> CountryNameResIds.domain_country_name_cw
        CountryCode.CX -> CountryNameResIds.domain_country_name_cx
        CountryCode.CY -> CountryNameResIds.domain_country_name_cy
        CountryCode.CZ -> CountryNameResIds.domain_country_name_cz
        CountryCode.DE -> CountryNameResIds.domain_country_name_de
        CountryCode.DJ -> CountryNameResIds.domain_country_name_dj
        CountryCode.DK -> CountryNameResIds.domain_country_name_dk
        CountryCode.DM -> CountryNameResIds.domain_country_name_dm
        CountryCode.DO -> CountryNameResIds.domain_country_name_do
        CountryCode.DZ -> CountryNameResIds.domain_country_name_dz
        CountryCode.EC -> CountryNameResIds.domain_country_name_ec
        CountryCode.EE -> CountryNameResIds.domain_country_name_ee
        CountryCode.EG -> CountryNameResIds.domain_country_name_eg
        CountryCode.EH -> CountryNameResIds.domain_country_name_eh
        CountryCode.ER -> CountryNameResIds.domain_country_name_er
        CountryCode.ES -> CountryNameResIds.domain_country_name_es
        CountryCode.ET -> CountryNameResIds.domain_country_name_et
        CountryCode.FI -> CountryNameResIds.domain_country_name_fi
        CountryCode.FJ -> CountryNameResIds.domain_country_name_fj
        CountryCode.FK -> CountryNameResIds.domain_country_name_fk
        CountryCode.FM -> CountryNameResIds.domain_country_name_fm
        CountryCode.FO -> CountryNameResIds.domain_country_name_fo
        CountryCode.FR -> CountryNameResIds.domain_country_name_fr
        CountryCode.GA -> CountryNameResIds.domain_country_name_ga
        // The enum constant is GB, not UK, so the resource suffix is gb.
        CountryCode.GB -> CountryNameResIds.domain_country_name_gb
        CountryCode.GD -> CountryNameResIds.domain_country_name_gd
        CountryCode.GE -> CountryNameResIds.domain_country_name_ge
        CountryCode.GF -> CountryNameResIds.domain_country_name_gf
        CountryCode.GG -> CountryNameResIds.domain_country_name_gg
        CountryCode.GH -> CountryNameResIds.domain_country_name_gh
        CountryCode.GI -> CountryNameResIds.domain_country_name_gi
        CountryCode.GL -> CountryNameResIds.domain_country_name_gl
        CountryCode.GM -> CountryNameResIds.domain_country_name_gm
        CountryCode.GN -> CountryNameResIds.domain_country_name_gn
        CountryCode.GP -> CountryNameResIds.domain_country_name_gp
        CountryCode.GQ -> CountryNameResIds.domain_country_name_gq
        CountryCode.GR -> CountryNameResIds.domain_country_name_gr
        CountryCode.GT -> CountryNameResIds.domain_country_name_gt
        CountryCode.GU -> CountryNameResIds.domain_country_name_gu
        CountryCode.GW -> CountryNameResIds.domain_country_name_gw
        CountryCode.GY -> CountryNameResIds.domain_country_name_gy
        CountryCode.HK -> CountryNameResIds.domain_country_name_hk
        CountryCode.HN -> CountryNameResIds.domain_country_name_hn
        CountryCode.HR -> CountryNameResIds.domain_country_name_hr
        CountryCode.HT -> CountryNameResIds.domain_country_name_ht
        CountryCode.HU -> CountryNameResIds.domain_country_name_hu
        // IC is an exceptionally reserved ISO 3166-1 code rather than an officially assigned one.
        // It still needs its own name resource because it is a CountryCode constant.
        CountryCode.IC -> CountryNameResIds.domain_country_name_ic
        CountryCode.ID -> CountryNameResIds.domain_country_name_id
        CountryCode.IE -> CountryNameResIds.domain_country_name_ie
        CountryCode.IL -> CountryNameResIds.domain_country_name_il
        CountryCode.IM -> CountryNameResIds.domain_country_name_im
        CountryCode.IN -> CountryNameResIds.domain_country_name_in
        CountryCode.IO -> CountryNameResIds.domain_country_name_io
        CountryCode.IQ -> CountryNameResIds.domain_country_name_iq
        CountryCode.IR -> CountryNameResIds.domain_country_name_ir
        CountryCode.IS -> CountryNameResIds.domain_country_name_is
        CountryCode.IT -> CountryNameResIds.domain_country_name_it
        CountryCode.JE -> CountryNameResIds.domain_country_name_je
        CountryCode.JM -> CountryNameResIds.domain_country_name_jm
        CountryCode.JO -> CountryNameResIds.domain_country_name_jo
        CountryCode.JP -> CountryNameResIds.domain_country_name_jp
        CountryCode.KE -> CountryNameResIds.domain_country_name_ke
        CountryCode.KG -> CountryNameResIds.domain_country_name_kg
        CountryCode.KH -> CountryNameResIds.domain_country_name_kh
        CountryCode.KI -> CountryNameResIds.domain_country_name_ki
        CountryCode.KM -> CountryNameResIds.domain_country_name_km
        CountryCode.KN -> CountryNameResIds.domain_country_name_kn
        CountryCode.KR -> CountryNameResIds.domain_country_name_kr
        CountryCode.KW -> CountryNameResIds.domain_country_name_kw
        CountryCode.KY -> CountryNameResIds.domain_country_name_ky
        CountryCode.KZ -> CountryNameResIds.domain_country_name_kz
        CountryCode.LA -> CountryNameResIds.domain_country_name_la
        CountryCode.LB -> CountryNameResIds.domain_country_name_lb
        CountryCode.LC -> CountryNameResIds.domain_country_name_lc
        CountryCode.LI -> CountryNameResIds.domain_country_name_li
        CountryCode.LK -> CountryNameResIds.domain_country_name_lk
        CountryCode.LR -> CountryNameResIds.domain_country_name_lr
        CountryCode.LS -> CountryNameResIds.domain_country_name_ls
        CountryCode.LT -> CountryNameResIds.domain_country_name_lt
        CountryCode.LU -> CountryNameResIds.domain_country_name_lu
        CountryCode.LV -> CountryNameResIds.domain_country_name_lv
        CountryCode.LY -> CountryNameResIds.domain_country_name_ly
        CountryCode.MA -> CountryNameResIds.domain_country_name_ma
        CountryCode.MC -> CountryNameResIds.domain_country_name_mc
        CountryCode.MD -> CountryNameResIds.domain_country_name_md
        CountryCode.ME -> CountryNameResIds.domain_country_name_me
        CountryCode.MF -> CountryNameResIds.domain_country_name_mf
        CountryCode.MG -> CountryNameResIds.domain_country_name_mg
        CountryCode.MH -> CountryNameResIds.domain_country_name_mh
        CountryCode.MK -> CountryNameResIds.domain_country_name_mk
        CountryCode.ML -> CountryNameResIds.domain_country_name_ml
        CountryCode.MM -> CountryNameResIds.domain_country_name_mm
        CountryCode.MN -> CountryNameResIds.domain_country_name_mn
        CountryCode.MO -> CountryNameResIds.domain_country_name_mo
        CountryCode.MP -> CountryNameResIds.domain_country_name_mp
        CountryCode.MQ -> CountryNameResIds.domain_country_name_mq
        CountryCode.MR -> CountryNameResIds.domain_country_name_mr
        CountryCode.MS -> CountryNameResIds.domain_country_name_ms
        CountryCode.MT -> CountryNameResIds.domain_country_name_mt
        CountryCode.MU -> CountryNameResIds.domain_country_name_mu
        CountryCode.MV -> CountryNameResIds.domain_country_name_mv
        CountryCode.MW -> CountryNameResIds.domain_country_name_mw
        CountryCode.MX -> CountryNameResIds.domain_country_name_mx
        CountryCode.MY -> CountryNameResIds.domain_country_name_my
        CountryCode.MZ -> CountryNameResIds.domain_country_name_mz
        CountryCode.NA -> CountryNameResIds.domain_country_name_na
        CountryCode.NC -> CountryNameResIds.domain_country_name_nc
        CountryCode.NE -> CountryNameResIds.domain_country_name_ne
        CountryCode.NF -> CountryNameResIds.domain_country_name_nf
        CountryCode.NG -> CountryNameResIds.domain_country_name_ng
        CountryCode.NI -> CountryNameResIds.domain_country_name_ni
        CountryCode.NL -> CountryNameResIds.domain_country_name_nl
        CountryCode.NO -> CountryNameResIds.domain_country_name_no
        CountryCode.NP -> CountryNameResIds.domain_country_name_np
        CountryCode.NR -> CountryNameResIds.domain_country_name_nr
        CountryCode.NU -> CountryNameResIds.domain_country_name_nu
        CountryCode.NZ -> CountryNameResIds.domain_country_name_nz
        CountryCode.OM -> CountryNameResIds.domain_country_name_om
        CountryCode.PA -> CountryNameResIds.domain_country_name_pa
        CountryCode.PE -> CountryNameResIds.domain_country_name_pe
        CountryCode.PF -> CountryNameResIds.domain_country_name_pf
        CountryCode.PG -> CountryNameResIds.domain_country_name_pg
        CountryCode.PH -> CountryNameResIds.domain_country_name_ph
        CountryCode.PK -> CountryNameResIds.domain_country_name_pk
        CountryCode.PL -> CountryNameResIds.domain_country_name_pl
        CountryCode.PM -> CountryNameResIds.domain_country_name_pm
        CountryCode.PN -> CountryNameResIds.domain_country_name_pn
        CountryCode.PR -> CountryNameResIds.domain_country_name_pr
        CountryCode.PS -> CountryNameResIds.domain_country_name_ps
        CountryCode.PT -> CountryNameResIds.domain_country_name_pt
        CountryCode.PW -> CountryNameResIds.domain_country_name_pw
        CountryCode.PY -> CountryNameResIds.domain_country_name_py
        CountryCode.QA -> CountryNameResIds.domain_country_name_qa
        CountryCode.RE -> CountryNameResIds.domain_country_name_re
        CountryCode.RO -> CountryNameResIds.domain_country_name_ro
        CountryCode.RS -> CountryNameResIds.domain_country_name_rs
        CountryCode.RU -> CountryNameResIds.domain_country_name_ru
        CountryCode.RW -> CountryNameResIds.domain_country_name_rw
        CountryCode.SA -> CountryNameResIds.domain_country_name_sa
        CountryCode.SB -> CountryNameResIds.domain_country_name_sb
        CountryCode.SC -> CountryNameResIds.domain_country_name_sc
        CountryCode.SD -> CountryNameResIds.domain_country_name_sd
        CountryCode.SE -> CountryNameResIds.domain_country_name_se
        CountryCode.SG -> CountryNameResIds.domain_country_name_sg
        CountryCode.SH -> CountryNameResIds.domain_country_name_sh
        CountryCode.SI -> CountryNameResIds.domain_country_name_si
        CountryCode.SJ -> CountryNameResIds.domain_country_name_sj
        CountryCode.SK -> CountryNameResIds.domain_country_name_sk
        CountryCode.SL -> CountryNameResIds.domain_country_name_sl
        CountryCode.SM -> CountryNameResIds.domain_country_name_sm
        CountryCode.SN -> CountryNameResIds.domain_country_name_sn
        CountryCode.SO -> CountryNameResIds.domain_country_name_so
        CountryCode.SR -> CountryNameResIds.domain_country_name_sr
        CountryCode.SS -> CountryNameResIds.domain_country_name_ss
        CountryCode.ST -> CountryNameResIds.domain_country_name_st
        CountryCode.SV -> CountryNameResIds.domain_country_name_sv
        CountryCode.SX -> CountryNameResIds.domain_country_name_sx
        CountryCode.SY -> CountryNameResIds.domain_country_name_sy
        CountryCode.SZ -> CountryNameResIds.domain_country_name_sz
        CountryCode.TC -> CountryNameResIds.domain_country_name_tc
        CountryCode.TD -> CountryNameResIds.domain_country_name_td
        CountryCode.TG -> CountryNameResIds.domain_country_name_tg
        CountryCode.TH -> CountryNameResIds.domain_country_name_th
        CountryCode.TJ -> CountryNameResIds.domain_country_name_tj
        CountryCode.TK -> CountryNameResIds.domain_country_name_tk
        CountryCode.TL -> CountryNameResIds.domain_country_name_tl
        CountryCode.TM -> CountryNameResIds.domain_country_name_tm
        CountryCode.TN -> CountryNameResIds.domain_country_name_tn
        CountryCode.TO -> CountryNameResIds.domain_country_name_to
        CountryCode.TR -> CountryNameResIds.domain_country_name_tr
        CountryCode.TT -> CountryNameResIds.domain_country_name_tt
        CountryCode.TV -> CountryNameResIds.domain_country_name_tv
        CountryCode.TW -> CountryNameResIds.domain_country_name_tw
        CountryCode.TZ -> CountryNameResIds.domain_country_name_tz
        CountryCode.UA -> CountryNameResIds.domain_country_name_ua
        CountryCode.UG -> CountryNameResIds.domain_country_name_ug
        CountryCode.UM -> CountryNameResIds.domain_country_name_um
        CountryCode.US -> CountryNameResIds.domain_country_name_us
        CountryCode.UY -> CountryNameResIds.domain_country_name_uy
        CountryCode.UZ -> CountryNameResIds.domain_country_name_uz
        CountryCode.VC -> CountryNameResIds.domain_country_name_vc
        CountryCode.VE -> CountryNameResIds.domain_country_name_ve
        CountryCode.VG -> CountryNameResIds.domain_country_name_vg
        CountryCode.VI -> CountryNameResIds.domain_country_name_vi
        CountryCode.VN -> CountryNameResIds.domain_country_name_vn
        CountryCode.VU -> CountryNameResIds.domain_country_name_vu
        CountryCode.WF -> CountryNameResIds.domain_country_name_wf
        CountryCode.WS -> CountryNameResIds.domain_country_name_ws
        // XK is a user-assigned code outside the official ISO 3166-1 list. It is mapped like any
        // other entry, with the suffix xk.
        CountryCode.XK -> CountryNameResIds.domain_country_name_xk
        CountryCode.YE -> CountryNameResIds.domain_country_name_ye
        CountryCode.YT -> CountryNameResIds.domain_country_name_yt
        CountryCode.ZA -> CountryNameResIds.domain_country_name_za
        CountryCode.ZM -> CountryNameResIds.domain_country_name_zm
        // This is the last branch; the entries run alphabetically by code, so a missing mapping is
        // easy to spot by scanning the list.
        CountryCode.ZW -> CountryNameResIds.domain_country_name_zw
    }
}
