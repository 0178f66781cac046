/*
 * Serializable title, image, link and type record; isWebType is true only for type "web".
 */
package com.ixvevel.qqsd.mainjob.shcheat.find;

import java.io.Serializable;

public class ADAppGoItem implements Serializable {

    public String title;
    public String img;
    public String url;
    public String type;//web app

    public boolean isWebType() {
        return "web".equals(type);
    }
}
