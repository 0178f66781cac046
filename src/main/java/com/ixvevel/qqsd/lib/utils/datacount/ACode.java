/*
 * String constants whose values equal their own names, used as event codes, for example passed to
 * DCEventUtils.addClickEvent. The numbering has gaps after A00100, so only the listed codes exist
 * here.
 */
package com.ixvevel.qqsd.lib.utils.datacount;

public interface ACode {

    String A00001 = "A00001";
    String A00002 = "A00002";
    String A00003 = "A00003";
    String A00004 = "A00004";
    String A00005 = "A00005";
    String A00006 = "A00006";
    String A00007 = "A00007";
    String A00008 = "A00008";
    String A00009 = "A00009";
    String A00010 = "A00010";
    String A00011 = "A00011";
    String A00012 = "A00012";
    String A00013 = "A00013";
    String A00014 = "A00014";
    String A00015 = "A00015";
    String A00016 = "A00016";
    String A00017 = "A00017";
    String A00018 = "A00018";
    String A00019 = "A00019";
    String A00020 = "A00020";
    String A00021 = "A00021";
    String A00022 = "A00022";
    String A00023 = "A00023";
    String A00024 = "A00024";
    String A00025 = "A00025";
    String A00026 = "A00026";
    String A00027 = "A00027";
    String A00028 = "A00028";
    String A00029 = "A00029";
    String A00030 = "A00030";
    String A00031 = "A00031";
    String A00032 = "A00032";
    String A00033 = "A00033";
    String A00034 = "A00034";
    String A00035 = "A00035";
    String A00036 = "A00036";
    String A00037 = "A00037";
    String A00038 = "A00038";
    String A00039 = "A00039";
    String A00040 = "A00040";
    String A00041 = "A00041";
    String A00042 = "A00042";
    String A00043 = "A00043";
    String A00044 = "A00044";
    String A00045 = "A00045";
    String A00046 = "A00046";
    String A00047 = "A00047";
    String A00048 = "A00048";
    String A00049 = "A00049";
    String A00050 = "A00050";
    String A00051 = "A00051";
    String A00052 = "A00052";
    String A00053 = "A00053";
    String A00054 = "A00054";
    String A00055 = "A00055";
    String A00056 = "A00056";
    String A00057 = "A00057";
    String A00058 = "A00058";
    String A00059 = "A00059";
    String A00060 = "A00060";

    String A00061 = "A00061";
    String A00062 = "A00062";
    String A00063 = "A00063";
    String A00064 = "A00064";
    String A00065 = "A00065";
    String A00066 = "A00066";
    String A00067 = "A00067";

    String A00068 = "A00068";
    String A00069 = "A00069";
    String A00070 = "A00070";
    String A00071 = "A00071";

    String A00072 = "A00072";

    String A00073 = "A00073";
    String A00074 = "A00074";
    String A00075 = "A00075";

    String A00076 = "A00076";

    String A00077 = "A00077";
    String A00078 = "A00078";
    String A00079 = "A00079";
    String A00080 = "A00080";
    String A00081 = "A00081";
    String A00082 = "A00082";
    String A00083 = "A00083";
    String A00084 = "A00084";
    String A00085 = "A00085";
    String A00086 = "A00086";
    String A00087 = "A00087";

    String A00088 = "A00088";
    String A00089 = "A00089";
    String A00090 = "A00090";
    String A00091 = "A00091";
    String A00092 = "A00092";

    String A00093 = "A00093";
    String A00094 = "A00094";
    String A00095 = "A00095";
    String A00096 = "A00096";
    String A00097 = "A00097";
    String A00098 = "A00098";
    String A00099 = "A00099";
    String A00100 = "A00100";
    String A00129 = "A00129";
    String A00136 = "A00136";
    String A00139 = "A00139";
    String A00155 = "A00155";
    String A00157 = "A00157";

    String A00177 = "A00177";
    String A00178 = "A00178";
    String A00179 = "A00179";
    String A00180 = "A00180";
    String A00224 = "A00224";
    String A00226 = "A00226";
    String A00228 = "A00228";
    String A00229 = "A00229";
    String A00230 = "A00230";
    String A00231 = "A00231";


}
