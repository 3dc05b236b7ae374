/*
 * Holds an attendance number and name as a Serializable pair, with a getter and setter for each;
 * the two values are never checked or linked to each other.
 */
package tw.com.zensatra.DataItems;

import java.io.Serializable;

public class Attendance implements Serializable {

    String attendanceno;
    String attendancename;

    public String getAttendanceno() {
        return attendanceno;
    }

    public void setAttendanceno(String attendanceno) {
        this.attendanceno = attendanceno;
    }

    public String getAttendancename() {
        return attendancename;
    }

    public void setAttendancename(String attendancename) {
        this.attendancename = attendancename;
    }

    /**
     * This is the only constructor and it needs both values, so no empty instance can be made; a
     * null argument is stored as given.
     */
    public Attendance(String attendanceno, String attendancename) {

        this.attendanceno = attendanceno;
        this.attendancename = attendancename;
    }
}
