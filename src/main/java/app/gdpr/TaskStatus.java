/*
 * Three task states in the order pending, running, finished; entries holds them in declaration
 * order.
 */
package app.gdpr;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TaskStatus {
    PENDINGStatus,
    RUNNINGStatus,
    FINISHEDStatus;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

}
