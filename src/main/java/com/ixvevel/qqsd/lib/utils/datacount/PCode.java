/*
 * Declares a flat set of string codes in which each constant's value is exactly its own field
 * name, so a code such as P00042 carries the same text whether it is read as an identifier or as a
 * value.
 */
package com.ixvevel.qqsd.lib.utils.datacount;

/**
 * As interface fields, each of these is implicitly public static final, and because each is set
 * from a string literal it is a compile-time constant: it can serve as a switch case label and is
 * inlined into callers, so changing a value needs those callers to be recompiled.
 */
public interface PCode {
    /**
     * The codes run without a gap from P00001 to P00100, followed by P00151, making 101 constants;
     * every value matches its field name character for character.
     */
    String P00001 = "P00001";
    String P00002 = "P00002";
    String P00003 = "P00003";
    String P00004 = "P00004";
    String P00005 = "P00005";
    String P00006 = "P00006";
    String P00007 = "P00007";
    String P00008 = "P00008";
    String P00009 = "P00009";
    String P00010 = "P00010";
    String P00011 = "P00011";
    String P00012 = "P00012";
    String P00013 = "P00013";
    String P00014 = "P00014";
    String P00015 = "P00015";
    String P00016 = "P00016";
    String P00017 = "P00017";
    String P00018 = "P00018";
    String P00019 = "P00019";
    String P00020 = "P00020";
    String P00021 = "P00021";
    String P00022 = "P00022";
    String P00023 = "P00023";
    String P00024 = "P00024";
    String P00025 = "P00025";
    String P00026 = "P00026";
    String P00027 = "P00027";
    String P00028 = "P00028";
    String P00029 = "P00029";
    String P00030 = "P00030";
    String P00031 = "P00031";
    String P00032 = "P00032";
    String P00033 = "P00033";
    String P00034 = "P00034";
    String P00035 = "P00035";
    String P00036 = "P00036";
    String P00037 = "P00037";
    String P00038 = "P00038";
    String P00039 = "P00039";
    String P00040 = "P00040";
    String P00041 = "P00041";
    String P00042 = "P00042";
    String P00043 = "P00043";
    String P00044 = "P00044";
    String P00045 = "P00045";
    String P00046 = "P00046";
    String P00047 = "P00047";
    String P00048 = "P00048";
    String P00049 = "P00049";
    String P00050 = "P00050";
    String P00051 = "P00051";
    String P00052 = "P00052";
    String P00053 = "P00053";
    String P00054 = "P00054";
    String P00055 = "P00055";
    String P00056 = "P00056";
    String P00057 = "P00057";
    String P00058 = "P00058";
    String P00059 = "P00059";
    String P00060 = "P00060";
    String P00061 = "P00061";
    String P00062 = "P00062";
    String P00063 = "P00063";
    String P00064 = "P00064";
    String P00065 = "P00065";
    String P00066 = "P00066";
    String P00067 = "P00067";
    String P00068 = "P00068";
    String P00069 = "P00069";
    String P00070 = "P00070";
    String P00071 = "P00071";
    String P00072 = "P00072";
    String P00073 = "P00073";
    String P00074 = "P00074";
    String P00075 = "P00075";
    String P00076 = "P00076";
    String P00077 = "P00077";
    String P00078 = "P00078";
    String P00079 = "P00079";
    String P00080 = "P00080";
    String P00081 = "P00081";
    String P00082 = "P00082";
    String P00083 = "P00083";
    String P00084 = "P00084";
    String P00085 = "P00085";
    String P00086 = "P00086";
    String P00087 = "P00087";
    String P00088 = "P00088";
    String P00089 = "P00089";
    String P00090 = "P00090";
    String P00091 = "P00091";
    String P00092 = "P00092";
    String P00093 = "P00093";
    String P00094 = "P00094";
    String P00095 = "P00095";
    String P00096 = "P00096";
    String P00097 = "P00097";
    String P00098 = "P00098";
    String P00099 = "P00099";
    String P00100 = "P00100";
    /**
     * P00151 is the only entry outside the 1 to 100 run; nothing checks that a value matches its
     * name, so a new code must be written to keep that rule by hand.
     */
    String P00151 = "P00151";
}
