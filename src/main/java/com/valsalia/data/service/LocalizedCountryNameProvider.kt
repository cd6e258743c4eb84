/*
 * Gives the display name of a country in a requested locale by mapping each CountryCode to its
 * string resource id and reading that resource through DeviceUtils with that locale. The mapping
 * is a single when used as an expression with no else branch. Kotlin therefore requires it to
 * cover every CountryCode value, so adding a constant without a matching resource id stops
 * compilation here.
 */
package com.valsalia.data.service

import android.content.Context
import app.json.ResourceIds
import com.valsalia.core.common.CountryCode
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.domain.service.CountryNameResolver
import java.util.Locale

class LocalizedCountryNameProvider(private val context: Context) : CountryNameResolver {

    /**
     * The locale argument is passed on unchanged with the resource id to DeviceUtils; this class
     * does no lookup of its own beyond choosing the id.
     */
    override fun resolveCountryName(code: CountryCode, locale: Locale): String =
        DeviceUtils.getLocalizedString(context, code.countryNameResId, locale)

    /**
     * Private extension property that holds the whole mapping, so code outside this class cannot
     * get a country's resource id through it.
     */
    private val CountryCode.countryNameResId: Int
        get() = when (this) {
            // US is listed ahead of the alphabetical run; each branch matches exactly one
            // constant, so the order of branches has no effect on the result.
            CountryCode.US -> ResourceIds.countryUs
            // From here on, the branches follow the alphabetical order of the code, which makes a
            // missing or duplicated entry easy to spot when one is added.
            CountryCode.AD -> ResourceIds.countryAd
            CountryCode.AE -> ResourceIds.countryAe
            CountryCode.AF -> ResourceIds.countryAf
            CountryCode.AG -> ResourceIds.countryAg
            CountryCode.AI -> ResourceIds.countryAi
            CountryCode.AL -> ResourceIds.countryAl
            CountryCode.AM -> ResourceIds.countryAm
            CountryCode.AO -> ResourceIds.countryAo
            CountryCode.AR -> ResourceIds.countryAr
            CountryCode.AS -> ResourceIds.countryAs
            CountryCode.AT -> ResourceIds.countryAt
            CountryCode.AU -> ResourceIds.countryAu
            CountryCode.AW -> ResourceIds.countryAw
            CountryCode.AX -> ResourceIds.countryAx
            CountryCode.AZ -> ResourceIds.countryAz
            CountryCode.BA -> ResourceIds.countryBa
            CountryCode.BB -> ResourceIds.countryBb
            CountryCode.BD -> ResourceIds.countryBd
            CountryCode.BE -> ResourceIds.countryBe
            CountryCode.BF -> ResourceIds.countryBf
            CountryCode.BG -> ResourceIds.countryBg
            CountryCode.BH -> ResourceIds.countryBh
            CountryCode.BI -> ResourceIds.countryBi
            CountryCode.BJ -> ResourceIds.countryBj
            CountryCode.BL -> ResourceIds.countryBl
            CountryCode.BM -> ResourceIds.countryBm
            CountryCode.BN -> ResourceIds.countryBn
            CountryCode.BO -> ResourceIds.countryBo
            CountryCode.BR -> ResourceIds.countryBr
            CountryCode.BS -> ResourceIds.countryBs
            CountryCode.BT -> ResourceIds.countryBt
            CountryCode.BW -> ResourceIds.countryBw
            CountryCode.BY -> ResourceIds.countryBy
            CountryCode.BZ -> ResourceIds.countryBz
            CountryCode.CA -> ResourceIds.countryCa
            CountryCode.CC -> ResourceIds.countryCc
            CountryCode.CD -> ResourceIds.countryCd
            CountryCode.CF -> ResourceIds.countryCf
            CountryCode.CG -> ResourceIds.countryCg
            CountryCode.CH -> ResourceIds.countryCh
            CountryCode.CI -> ResourceIds.countryCi
            CountryCode.CK -> ResourceIds.countryCk
            CountryCode.CL -> ResourceIds.countryCl
            CountryCode.CM -> ResourceIds.countryCm
            CountryCode.CN -> ResourceIds.countryCn
            CountryCode.CO -> ResourceIds.countryCo
            CountryCode.CR -> ResourceIds.countryCr
            CountryCode.CU -> ResourceIds.countryCu
            CountryCode.CV -> ResourceIds.countryCv
            CountryCode.CW -> ResourceIds.countryCw
            CountryCode.CX -> ResourceIds.countryCx
            CountryCode.CY -> ResourceIds.countryCy
            CountryCode.CZ -> ResourceIds.countryCz
            CountryCode.DE -> ResourceIds.countryDe
            CountryCode.DJ -> ResourceIds.countryDj
            CountryCode.DK -> ResourceIds.countryDk
            CountryCode.DM -> ResourceIds.countryDm
            CountryCode.DO -> ResourceIds.countryDo
            CountryCode.DZ -> ResourceIds.countryDz
            CountryCode.EC -> ResourceIds.countryEc
            CountryCode.EE -> ResourceIds.countryEe
            CountryCode.EG -> ResourceIds.countryEg
            CountryCode.EH -> ResourceIds.countryEh
            CountryCode.ER -> ResourceIds.countryEr
            CountryCode.ES -> ResourceIds.countryEs
            CountryCode.ET -> ResourceIds.countryEt
            CountryCode.FI -> ResourceIds.countryFi
            CountryCode.FJ -> ResourceIds.countryFj
            CountryCode.FK -> ResourceIds.countryFk
            CountryCode.FM -> ResourceIds.countryFm
            CountryCode.FO -> ResourceIds.countryFo
            CountryCode.FR -> ResourceIds.countryFr
            CountryCode.GA -> ResourceIds.countryGa
            CountryCode.GB -> ResourceIds.countryGb
            CountryCode.GD -> ResourceIds.countryGd
            CountryCode.GE -> ResourceIds.countryGe
            CountryCode.GF -> ResourceIds.countryGf
            CountryCode.GG -> ResourceIds.countryGg
            CountryCode.GH -> ResourceIds.countryGh
            CountryCode.GI -> ResourceIds.countryGi
            CountryCode.GL -> ResourceIds.countryGl
            CountryCode.GM -> ResourceIds.countryGm
            CountryCode.GN -> ResourceIds.countryGn
            CountryCode.GP -> ResourceIds.countryGp
            CountryCode.GQ -> ResourceIds.countryGq
            CountryCode.GR -> ResourceIds.countryGr
            CountryCode.GT -> ResourceIds.countryGt
            CountryCode.GU -> ResourceIds.countryGu
            CountryCode.GW -> ResourceIds.countryGw
            CountryCode.GY -> ResourceIds.countryGy
            CountryCode.HK -> ResourceIds.countryHk
            CountryCode.HN -> ResourceIds.countryHn
            CountryCode.HR -> ResourceIds.countryHr
            CountryCode.HT -> ResourceIds.countryHt
            CountryCode.HU -> ResourceIds.countryHu
            CountryCode.IC -> ResourceIds.countryIc
            CountryCode.ID -> ResourceIds.countryId
            CountryCode.IE -> ResourceIds.countryIe
            CountryCode.IL -> ResourceIds.countryIl
            CountryCode.IM -> ResourceIds.countryIm
            CountryCode.IN -> ResourceIds.countryIn
            CountryCode.IO -> ResourceIds.countryIo
            CountryCode.IQ -> ResourceIds.countryIq
            CountryCode.IR -> ResourceIds.countryIr
            CountryCode.IS -> ResourceIds.countryIs
            CountryCode.IT -> ResourceIds.countryIt
            CountryCode.JE -> ResourceIds.countryJe
            CountryCode.JM -> ResourceIds.countryJm
            CountryCode.JO -> ResourceIds.countryJo
            CountryCode.JP -> ResourceIds.countryJp
            CountryCode.KE -> ResourceIds.countryKe
            CountryCode.KG -> ResourceIds.countryKg
            CountryCode.KH -> ResourceIds.countryKh
            CountryCode.KI -> ResourceIds.countryKi
            CountryCode.KM -> ResourceIds.countryKm
            CountryCode.KN -> ResourceIds.countryKn
            CountryCode.KR -> ResourceIds.countryKr
            CountryCode.KW -> ResourceIds.countryKw
            CountryCode.KY -> ResourceIds.countryKy
            CountryCode.KZ -> ResourceIds.countryKz
            CountryCode.LA -> ResourceIds.countryLa
            CountryCode.LB -> ResourceIds.countryLb
            CountryCode.LC -> ResourceIds.countryLc
            CountryCode.LI -> ResourceIds.countryLi
            CountryCode.LK -> ResourceIds.countryLk
            CountryCode.LR -> ResourceIds.countryLr
            CountryCode.LS -> ResourceIds.countryLs
            CountryCode.LT -> ResourceIds.countryLt
            CountryCode.LU -> ResourceIds.countryLu
            CountryCode.LV -> ResourceIds.countryLv
            CountryCode.LY -> ResourceIds.countryLy
            CountryCode.MA -> ResourceIds.countryMa
            CountryCode.MC -> ResourceIds.countryMc
            CountryCode.MD -> ResourceIds.countryMd
            CountryCode.ME -> ResourceIds.countryMe
            CountryCode.MF -> ResourceIds.countryMf
            CountryCode.MG -> ResourceIds.countryMg
            CountryCode.MH -> ResourceIds.countryMh
            CountryCode.MK -> ResourceIds.countryMk
            CountryCode.ML -> ResourceIds.countryMl
            CountryCode.MM -> ResourceIds.countryMm
            CountryCode.MN -> ResourceIds.countryMn
            CountryCode.MO -> ResourceIds.countryMo
            CountryCode.MP -> ResourceIds.countryMp
            CountryCode.MQ -> ResourceIds.countryMq
            CountryCode.MR -> ResourceIds.countryMr
            CountryCode.MS -> ResourceIds.countryMs
            CountryCode.MT -> ResourceIds.countryMt
            CountryCode.MU -> ResourceIds.countryMu
            CountryCode.MV -> ResourceIds.countryMv
            CountryCode.MW -> ResourceIds.countryMw
            CountryCode.MX -> ResourceIds.countryMx
            CountryCode.MY -> ResourceIds.countryMy
            CountryCode.MZ -> ResourceIds.countryMz
            CountryCode.NA -> ResourceIds.countryNa
            CountryCode.NC -> ResourceIds.countryNc
            CountryCode.NE -> ResourceIds.countryNe
            CountryCode.NF -> ResourceIds.countryNf
            CountryCode.NG -> ResourceIds.countryNg
            CountryCode.NI -> ResourceIds.countryNi
            CountryCode.NL -> ResourceIds.countryNl
            CountryCode.NO -> ResourceIds.countryNo
            CountryCode.NP -> ResourceIds.countryNp
            CountryCode.NR -> ResourceIds.countryNr
            CountryCode.NU -> ResourceIds.countryNu
            CountryCode.NZ -> ResourceIds.countryNz
            CountryCode.OM -> ResourceIds.countryOm
            CountryCode.PA -> ResourceIds.countryPa
            CountryCode.PE -> ResourceIds.countryPe
            CountryCode.PF -> ResourceIds.countryPf
            CountryCode.PG -> ResourceIds.countryPg
            CountryCode.PH -> ResourceIds.countryPh
            CountryCode.PK -> ResourceIds.countryPk
            CountryCode.PL -> ResourceIds.countryPl
            CountryCode.PM -> ResourceIds.countryPm
            CountryCode.PN -> ResourceIds.countryPn
            CountryCode.PR -> ResourceIds.countryPr
            CountryCode.PS -> ResourceIds.countryPs
            CountryCode.PT -> ResourceIds.countryPt
            CountryCode.PW -> ResourceIds.countryPw
            CountryCode.PY -> ResourceIds.countryPy
            CountryCode.QA -> ResourceIds.countryQa
            CountryCode.RE -> ResourceIds.countryRe
            CountryCode.RO -> ResourceIds.countryRo
            CountryCode.RS -> ResourceIds.countryRs
            CountryCode.RU -> ResourceIds.countryRu
            CountryCode.RW -> ResourceIds.countryRw
            CountryCode.SA -> ResourceIds.countrySa
            CountryCode.SB -> ResourceIds.countrySb
            CountryCode.SC -> ResourceIds.countrySc
            CountryCode.SD -> ResourceIds.countrySd
            CountryCode.SE -> ResourceIds.countrySe
            CountryCode.SG -> ResourceIds.countrySg
            CountryCode.SH -> ResourceIds.countrySh
            CountryCode.SI -> ResourceIds.countrySi
            CountryCode.SJ -> ResourceIds.countrySj
            CountryCode.SK -> ResourceIds.countrySk
            CountryCode.SL -> ResourceIds.countrySl
            CountryCode.SM -> ResourceIds.countrySm
            CountryCode.SN -> ResourceIds.countrySn
            CountryCode.SO -> ResourceIds.countrySo
            CountryCode.SR -> ResourceIds.countrySr
            CountryCode.SS -> ResourceIds.countrySs
            CountryCode.ST -> ResourceIds.countrySt
            CountryCode.SV -> ResourceIds.countrySv
            CountryCode.SX -> ResourceIds.countrySx
            CountryCode.SY -> ResourceIds.countrySy
            CountryCode.SZ -> ResourceIds.countrySz
            CountryCode.TC -> ResourceIds.countryTc
            CountryCode.TD -> ResourceIds.countryTd
            CountryCode.TG -> ResourceIds.countryTg
            CountryCode.TH -> ResourceIds.countryTh
            CountryCode.TJ -> ResourceIds.countryTj
            CountryCode.TK -> ResourceIds.countryTk
            CountryCode.TL -> ResourceIds.countryTl
            CountryCode.TM -> ResourceIds.countryTm
            CountryCode.TN -> ResourceIds.countryTn
            CountryCode.TO -> ResourceIds.countryTo
            CountryCode.TR -> ResourceIds.countryTr
            CountryCode.TT -> ResourceIds.countryTt
            CountryCode.TV -> ResourceIds.countryTv
            CountryCode.TW -> ResourceIds.countryTw
            CountryCode.TZ -> ResourceIds.countryTz
            CountryCode.UA -> ResourceIds.countryUa
            CountryCode.UG -> ResourceIds.countryUg
            CountryCode.UM -> ResourceIds.countryUm
            CountryCode.UY -> ResourceIds.countryUy
            CountryCode.UZ -> ResourceIds.countryUz
            CountryCode.VC -> ResourceIds.countryVc
            CountryCode.VE -> ResourceIds.countryVe
            CountryCode.VG -> ResourceIds.countryVg
            CountryCode.VI -> ResourceIds.countryVi
            CountryCode.VN -> ResourceIds.countryVn
            CountryCode.VU -> ResourceIds.countryVu
            CountryCode.WF -> ResourceIds.countryWf
            CountryCode.WS -> ResourceIds.countryWs
            CountryCode.XK -> ResourceIds.countryXk
            CountryCode.YE -> ResourceIds.countryYe
            CountryCode.YT -> ResourceIds.countryYt
            CountryCode.ZA -> ResourceIds.countryZa
            CountryCode.ZM -> ResourceIds.countryZm
            // Last branch of the alphabetical run; a new constant needs its own branch and
            // resource id, and placing it in order keeps the list easy to check against
            // CountryCode.
            CountryCode.ZW -> ResourceIds.countryZw
        }
}
