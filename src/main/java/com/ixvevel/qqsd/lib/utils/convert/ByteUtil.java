/*
 * Converts objects to and from Java serialization bytes, and renders byte arrays as strings of 0
 * and 1 characters, with the most significant bit of each byte first.
 */
package com.ixvevel.qqsd.lib.utils.convert;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ByteUtil {

    /**
     * Reads one serialized object from data; the stream is closed in finally even when reading
     * throws, and any exception reaches the caller unchanged.
     */
    public static Object byteToObject(byte[] data)throws Exception{

        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new ByteArrayInputStream(data));
            return ois.readObject();
        }finally {
            if(ois!=null){
                ois.close();
            }
        }
    }

    /**
     * The written bytes are taken from the byte array stream before the object stream is closed in
     * finally.
     */
    public static byte[] objectToByte(Object data)throws Exception{

        ObjectOutputStream oos = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(byteArrayOutputStream);
            oos.writeObject(data);
            return byteArrayOutputStream.toByteArray();
        }finally {
            if(oos!=null){
                oos.close();
            }
        }
    }

    /**
     * byte转二 进制字符   每 一位 值 0 和 1
     */
    public static void byteToBit(byte[] bytes, StringBuilder stringBuilder){
        for(int i =0;i<bytes.length * 8;i++){
            //取出每一项 的值 暂存
            byte b = bytes[i/8];

            // Shifting left by i % 8 moves bit i of the byte into the 0x80 position; for example b
            // = 0x41 and i % 8 = 1 gives 0x82 & 0x80 = 0x80, so 1 is appended.
            byte t = (byte)(b<<(i % 8) & 0x80);

            if(t==0){
                stringBuilder.append(0);
            }else{
                stringBuilder.append(1);
            }
        }
    }

    /**
     * byte转二 进制字符   每 一位 值 0 和 1
     */
    public static String byteToBit(byte[] bytes){
        // Same loop as the overload above, but into a new builder, so an empty array returns an
        // empty string.
        StringBuilder stringBuilder = new StringBuilder();
        for(int i =0;i<bytes.length * 8;i++){
            //取出每一项 的值 暂存
            byte b = bytes[i/8];

            byte t = (byte)(b<<(i % 8) & 0x80);

            if(t==0){
                stringBuilder.append(0);
            }else{
                stringBuilder.append(1);
            }
        }
        return stringBuilder.toString();
    }

}
