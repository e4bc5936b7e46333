/*
 * startRecord opens a new VNode and appends it to vNodeList at once. Later properties go into that
 * node until endRecord.
 */
package com.SelvoTro.newContactBackup.a_vcard.android.syncml.pim;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the objects the parser reads, one VNode per vCard.
 */
public class VDataBuilder {

    public List<VNode> vNodeList = new ArrayList<VNode>();

    private VNode currentNode;

    public void startRecord(String type) {
        currentNode = new VNode();
        currentNode.VName = type;
        // The node is listed at start, so a record that is never ended still appears.
        vNodeList.add(currentNode);
    }

    public void endRecord() {
        currentNode = null;
    }

    public void addProperty(PropertyNode node) {
        // A property added outside a start/end pair is dropped.
        if (currentNode != null) {
            currentNode.propList.add(node);
        }
    }
}
