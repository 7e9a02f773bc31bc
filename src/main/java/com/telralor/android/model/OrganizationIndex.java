/*
 * Groups an organization's structure with its list of interactions; both are stored and returned
 * as is, so the list is shared by reference, and each field is null until set.
 */
package com.telralor.android.model;

import java.util.List;

public class OrganizationIndex {

    private OrganizationStructure structure;
    private List<OrganizationInteraction> interaction;

    public OrganizationStructure getStructure() {
        return structure;
    }

    public void setStructure(OrganizationStructure structure) {
        this.structure = structure;
    }

    public List<OrganizationInteraction> getInteraction() {
        return interaction;
    }

    public void setInteraction(List<OrganizationInteraction> interaction) {
        this.interaction = interaction;
    }
}
