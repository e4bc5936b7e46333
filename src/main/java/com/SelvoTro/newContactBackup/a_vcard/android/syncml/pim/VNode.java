/*
 * VName is the type passed to startRecord, and propList grows in the order properties are added.
 */
package com.SelvoTro.newContactBackup.a_vcard.android.syncml.pim;

import java.util.ArrayList;

/**
 * One vCard object (BEGIN:VCARD ... END:VCARD) with its properties in file order.
 */
public class VNode {

    public String VName;

    public ArrayList<PropertyNode> propList = new ArrayList<PropertyNode>();
}
