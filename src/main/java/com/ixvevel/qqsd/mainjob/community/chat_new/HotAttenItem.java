/*
 * Subclass of PopObject that adds no fields or behaviour.
 */
package com.ixvevel.qqsd.mainjob.community.chat_new;

import com.ixvevel.qqsd.chat.home.popularity.PopObject;

public class HotAttenItem extends PopObject {
}
