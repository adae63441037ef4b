/*
 * Plain holder pairing a trilok reference with a long, both public and mutable.
 */
package com.jalsanor.beautifulnature.hd.nature.NaturePicture;

public class breed {
    public trilok hakesh;
    public long implied;
}
