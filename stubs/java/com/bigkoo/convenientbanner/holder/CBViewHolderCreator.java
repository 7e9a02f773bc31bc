/*
 * Stand-in for ConvenientBanner 2.0 (com.bigkoo.convenientbanner), which no registry serves.
 * Makes a new Holder for each banner page.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {

    H createHolder();
}
