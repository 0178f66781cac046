/*
 * Checked exception for a length over its limit. It pairs a numeric detail message with a separate
 * tip for the user.
 */
package com.ixvevel.qqsd.util.compress;

public class OutOfLengthException extends Exception {
    private String msg;

    public OutOfLengthException(long maxSize,long currentLen,String msg){
        super(String.format("maxSize is %d,currentLen is %d",maxSize,currentLen));
        this.msg=msg;
    }

    /**
     * Returns the caller's msg, not the formatted maxSize and currentLen detail message.
     */
    public String getTipMsg(){
        return msg;
    }
}
