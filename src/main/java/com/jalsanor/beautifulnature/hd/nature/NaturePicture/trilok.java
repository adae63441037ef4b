/*
 * Plain mutable record whose public String and long fields are read and written directly, with no
 * methods, checks or validation.
 */
package com.jalsanor.beautifulnature.hd.nature.NaturePicture;

public class trilok {
    /**
     * Unassigned String fields stay null and long fields stay zero.
     */
    public String definite;
    public String remedial11;
    public String remedial12;
    public String remedial21;
    public String remedial22;
    public String remedial31;
    public String remedial32;
    public String remedial41;
    public String remedial42;
    public String burke;
    public long ballistic;
    public String reviews;
    public long chellamuthu;
    public String harihar;
    public long operates;
    public long boxing;
    public long lookout;
}
