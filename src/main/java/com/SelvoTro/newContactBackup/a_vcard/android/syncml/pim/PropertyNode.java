/*
 * A mutable data holder: the parser fills it and ContactStruct reads it. propValue and the
 * collections start empty, so readers need no null check on them; propName and propValue_bytes
 * start null.
 */
package com.SelvoTro.newContactBackup.a_vcard.android.syncml.pim;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One property line of a vCard: its name, its decoded value (whole and split at ';'), the bytes
 * of a BASE64 value, the TYPE parameters and the other parameters.
 */
public class PropertyNode {

    public String propName;

    public String propValue = "";

    public List<String> propValue_vector = new ArrayList<String>();

    /**
     * ContactStruct takes PHOTO and LOGO images only from this field and skips them while it is
     * null.
     */
    public byte[] propValue_bytes;

    /** Parameters other than TYPE, e.g. ENCODING, CHARSET, VALUE. */
    public ContentValues paramMap = new ContentValues();

    /** The TYPE parameters, e.g. HOME, WORK, CELL, PREF, JPEG. */
    public Set<String> paramMap_TYPE = new HashSet<String>();
}
