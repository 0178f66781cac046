/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixvevel.qqsd.upload;

public class UploadListener{

}
