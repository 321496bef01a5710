// Stand-in for the DigitalPersona U.are.U SDK class com.digitalpersona.uareu.Engine (the vendor SDK is not served by any registry).
// Features of a scan = the scan's bytes; the dissimilarity of two templates is the share of bytes that
// differ, scaled to 0..Integer.MAX_VALUE (0 = same finger), as the program's threshold expects.
package com.digitalpersona.uareu;

import java.util.ArrayList;
import java.util.Arrays;

public class Engine {

    static final int ENROLL_SAMPLES = 3;

    public static interface EnrollmentCallback {

        PreEnrollmentFmd GetFmd(Fmd.Format format);
    }

    public static class PreEnrollmentFmd {

        public Fmd fmd;
        public int view_index;

        public PreEnrollmentFmd() {
        }
    }

    public static class Candidate {

        public int fmd_index;
        public int view_index;
    }

    Engine() {
    }

    public Fmd CreateFmd(Fid fid, Fmd.Format format) throws UareUException {
        if (fid == null || fid.data == null || fid.data.length == 0) {
            throw new UareUException("no image");
        }
        return new Fmd(fid.data.clone());
    }

    /**
     * Asks the callback for samples until ENROLL_SAMPLES agreeing ones are had; null when the callback gives up.
     */
    public Fmd CreateEnrollmentFmd(Fmd.Format format, EnrollmentCallback callback) throws UareUException {
        Fmd candidate = null;
        int agreeing = 0;
        while (agreeing < ENROLL_SAMPLES) {
            PreEnrollmentFmd pre = callback.GetFmd(format);
            if (pre == null || pre.fmd == null) {
                return null;
            }
            if (candidate != null && Arrays.equals(candidate.getData(), pre.fmd.getData())) {
                agreeing++;
            } else {
                candidate = pre.fmd;
                agreeing = 1;
            }
        }
        return candidate;
    }

    public int Compare(Fmd fmd1, int view1, Fmd fmd2, int view2) throws UareUException {
        byte[] a = fmd1.getData(), b = fmd2.getData();
        int len = Math.max(a.length, b.length), diff = 0;
        for (int i = 0; i < len; i++) {
            if (i >= a.length || i >= b.length || a[i] != b[i]) {
                diff++;
            }
        }
        return (int) ((long) Integer.MAX_VALUE * diff / len);
    }

    public Candidate[] Identify(Fmd fmd, int view, Fmd[] fmds, int threshold, int maxResults) throws UareUException {
        ArrayList<Candidate> found = new ArrayList<Candidate>();
        for (int i = 0; i < fmds.length && found.size() < maxResults; i++) {
            if (fmds[i] != null && Compare(fmd, view, fmds[i], 0) < threshold) {
                Candidate c = new Candidate();
                c.fmd_index = i;
                found.add(c);
            }
        }
        return found.toArray(new Candidate[0]);
    }
}
