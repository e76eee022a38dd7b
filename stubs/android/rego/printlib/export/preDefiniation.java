// Stand-in for rego.printlib.export.preDefiniation (a receipt printer's SDK, for a device that isn't here):
// the transfer modes ApplicationManager chooses between.
package rego.printlib.export;

public class preDefiniation {

    public enum TransferMode {
        TM_NONE(0), TM_DT_V1(1), TM_DT_V2(2);

        private final int value;

        TransferMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
