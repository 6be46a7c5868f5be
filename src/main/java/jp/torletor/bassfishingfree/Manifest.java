package jp.torletor.bassfishingfree;

/** Class to keep track of the manifest strings.
 */
public final class Manifest {
    /**
     * The string starts with this package's name, so it has to follow a package rename.
     */
    public static final class permission {
        /** Permission to use C2DM on the device. */
        public static final String C2D_MESSAGE = "jp.torletor.bassfishingfree.permission.C2D_MESSAGE";
    }
}
