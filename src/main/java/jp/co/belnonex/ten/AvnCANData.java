/*
 * Holds one snapshot of vehicle readings (pedal, steering, engine, wheels, pressures, trips and
 * switch states) as public fields and carries it between Android components as a Parcelable. Every
 * field starts at a sentinel that means "no value", so a snapshot nobody filled in still has
 * well-defined contents. writeToParcel and the private Parcel constructor walk the fields in one
 * fixed order, and CREATOR calls that constructor, so both lists must always change together. The
 * hlSwitch, cvtShift and binaryInformation fields hold bit sets built from the matching constant
 * groups, and toString prints every field for logging.
 */
package jp.co.belnonex.ten;

import android.os.Parcel;
import android.os.Parcelable;

public class AvnCANData implements Parcelable {
    /**
     * The BIN_INFOMATION constants are distinct single bits for binaryInformation. For example, a
     * value of 1 | 2 = 3 has the backlight and left turn bits set and bit 16 clear. The top bit,
     * 32768, is the one named DISABLE.
     */
    public static final int BIN_INFOMATION_ABS_OPERATION = 128;
    public static final int BIN_INFOMATION_AHA_OPERATION = 256;
    public static final int BIN_INFOMATION_BACKLIGHT_SIGNAL = 1;
    public static final int BIN_INFOMATION_DISABLE = 32768;
    public static final int BIN_INFOMATION_HAZARD_SWITCH = 16;
    public static final int BIN_INFOMATION_MODE_SWITCH = 32;
    public static final int BIN_INFOMATION_RESERVED_2 = 512;
    public static final int BIN_INFOMATION_RESERVED_3 = 1024;
    public static final int BIN_INFOMATION_RESERVED_4 = 2048;
    public static final int BIN_INFOMATION_RESERVED_5 = 4096;
    public static final int BIN_INFOMATION_RESERVED_6 = 8192;
    public static final int BIN_INFOMATION_RESERVED_7 = 16384;
    public static final int BIN_INFOMATION_STOP_SWITCH = 8;
    public static final int BIN_INFOMATION_TURN_SIGNAL_L = 2;
    public static final int BIN_INFOMATION_TURN_SIGNAL_R = 4;
    public static final int BIN_INFOMATION_VSA_OPERATION = 64;
    public static final String COPYRIGHT = "Copyright 2013 FUJITSU TEN LIMITED";
    /**
     * Parcel reading code calls CREATOR to rebuild objects. newArray only allocates the slots,
     * which all start as null.
     */
    public static final Parcelable.Creator<AvnCANData> CREATOR = new Parcelable.Creator<AvnCANData>() {
        @Override // android.os.Parcelable.Creator
        public AvnCANData createFromParcel(Parcel parcel) {
            return new AvnCANData(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public AvnCANData[] newArray(int i) {
            return new AvnCANData[i];
        }
    };
    /**
     * The CVT constants are single bits for cvtShift. Six shift bits sit in the low positions,
     * reserved bits run from 64 to 16384, and 32768 is DISABLE.
     */
    public static final int CVT_RESERVED_1 = 64;
    public static final int CVT_RESERVED_2 = 128;
    public static final int CVT_RESERVED_3 = 256;
    public static final int CVT_RESERVED_4 = 512;
    public static final int CVT_RESERVED_5 = 1024;
    public static final int CVT_RESERVED_6 = 2048;
    public static final int CVT_RESERVED_7 = 4096;
    public static final int CVT_RESERVED_8 = 8192;
    public static final int CVT_RESERVED_9 = 16384;
    public static final int CVT_SHIFT_D = 4;
    public static final int CVT_SHIFT_DISABLE = 32768;
    public static final int CVT_SHIFT_L = 1;
    public static final int CVT_SHIFT_N = 8;
    public static final int CVT_SHIFT_P = 32;
    public static final int CVT_SHIFT_R = 16;
    public static final int CVT_SHIFT_S = 2;
    /**
     * 5.0E-324 is Double.MIN_VALUE, the smallest positive double, so it cannot collide with the
     * undefined marker Double.MAX_VALUE.
     */
    public static final double DOUBLE_OVER_RANGE_VALUE = 5.0E-324d;
    public static final double DOUBLE_UNDEFINED_VALUE = Double.MAX_VALUE;
    /**
     * The HL constants are bits for hlSwitch and use only the low eight bits: four switch bits,
     * three reserved bits and 128 as DISABLE.
     */
    public static final int HL_RESERVED_1 = 16;
    public static final int HL_RESERVED_2 = 32;
    public static final int HL_RESERVED_3 = 64;
    public static final int HL_SWITCH_DISABLE = 128;
    public static final int HL_SWITCH_HIGH = 4;
    public static final int HL_SWITCH_LOW = 2;
    public static final int HL_SWITCH_PASS = 8;
    public static final int HL_SWITCH_SMALL = 1;
    /**
     * The int sentinels sit at the two ends of the int range. NON_INTEGER_VALUE is 2147483646, one
     * below the undefined marker, so all three stay distinct.
     */
    public static final int INTEGER_OVER_RANGE_VALUE = Integer.MIN_VALUE;
    public static final int INTEGER_UNDEFINED_VALUE = Integer.MAX_VALUE;
    public static final int NON_INTEGER_VALUE = 2147483646;
    /**
     * Each reading starts at Double.MAX_VALUE or Integer.MAX_VALUE, which equal
     * DOUBLE_UNDEFINED_VALUE and INTEGER_UNDEFINED_VALUE, so a field that was never assigned
     * compares equal to the undefined marker. The two strings and reserved start as null.
     */
    public double boostPressure = Double.MAX_VALUE;
    public double brakePressure = Double.MAX_VALUE;
    public String timeStamp = null;
    public int accelPedalPosition = Integer.MAX_VALUE;
    public int shiftStage = Integer.MAX_VALUE;
    public int steeringAngle = Integer.MAX_VALUE;
    public int engineSpeed = Integer.MAX_VALUE;
    public int engineIntakeTemperature = Integer.MAX_VALUE;
    public int engineWaterTemperature = Integer.MAX_VALUE;
    public int wheelSpeedFR = Integer.MAX_VALUE;
    public int wheelSpeedFL = Integer.MAX_VALUE;
    public int wheelSpeedRR = Integer.MAX_VALUE;
    public int wheelSpeedRL = Integer.MAX_VALUE;
    public double verticalGravity = Double.MAX_VALUE;
    public int speed = Integer.MAX_VALUE;
    public double horizontalGravity = Double.MAX_VALUE;
    public double yawRate = Double.MAX_VALUE;
    public double engineShaftTorque = Double.MAX_VALUE;
    public double atmosphericPressure = Double.MAX_VALUE;
    public double odometer = Double.MAX_VALUE;
    public double fuelConsumption = Double.MAX_VALUE;
    public double outsideTemperature = Double.MAX_VALUE;
    public double bVoltage = Double.MAX_VALUE;
    public double speedMeter = Double.MAX_VALUE;
    public int engineRotationalSpeedMeter = Integer.MAX_VALUE;
    public String vinCode = null;
    public int steeringAngleAngularVelocity = Integer.MAX_VALUE;
    public double momentFuelConsumption = Double.MAX_VALUE;
    public int travelableDistance = Integer.MAX_VALUE;
    public double tripA = Double.MAX_VALUE;
    public double tripB = Double.MAX_VALUE;
    public double averageFuelConsumptionA = Double.MAX_VALUE;
    public double averageFuelConsumptionB = Double.MAX_VALUE;
    public int hlSwitch = Integer.MAX_VALUE;
    public int cvtShift = Integer.MAX_VALUE;
    public int binaryInformation = Integer.MAX_VALUE;
    public int fuelRemaining = Integer.MAX_VALUE;
    public int calcCondition = Integer.MAX_VALUE;
    /**
     * These opaque bytes pass through the parcel unchanged, and toString shows only their count.
     */
    public byte[] reserved = null;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A parcel carries no field
     * names, so a change in order or type on one side shifts every later value.
     */
    private AvnCANData(Parcel parcel) {
        this.timeStamp = parcel.readString();
        this.accelPedalPosition = parcel.readInt();
        this.shiftStage = parcel.readInt();
        this.steeringAngle = parcel.readInt();
        this.boostPressure = parcel.readDouble();
        this.engineSpeed = parcel.readInt();
        this.engineIntakeTemperature = parcel.readInt();
        this.engineWaterTemperature = parcel.readInt();
        this.brakePressure = parcel.readDouble();
        this.wheelSpeedFR = parcel.readInt();
        this.wheelSpeedFL = parcel.readInt();
        this.wheelSpeedRR = parcel.readInt();
        this.wheelSpeedRL = parcel.readInt();
        this.verticalGravity = parcel.readDouble();
        this.speed = parcel.readInt();
        this.horizontalGravity = parcel.readDouble();
        this.yawRate = parcel.readDouble();
        this.engineShaftTorque = parcel.readDouble();
        this.atmosphericPressure = parcel.readDouble();
        this.odometer = parcel.readDouble();
        this.fuelConsumption = parcel.readDouble();
        this.outsideTemperature = parcel.readDouble();
        this.bVoltage = parcel.readDouble();
        this.speedMeter = parcel.readDouble();
        this.engineRotationalSpeedMeter = parcel.readInt();
        this.vinCode = parcel.readString();
        this.steeringAngleAngularVelocity = parcel.readInt();
        this.momentFuelConsumption = parcel.readDouble();
        this.travelableDistance = parcel.readInt();
        this.tripA = parcel.readDouble();
        this.tripB = parcel.readDouble();
        this.averageFuelConsumptionA = parcel.readDouble();
        this.averageFuelConsumptionB = parcel.readDouble();
        this.hlSwitch = parcel.readInt();
        this.cvtShift = parcel.readInt();
        this.binaryInformation = parcel.readInt();
        this.fuelRemaining = parcel.readInt();
        this.calcCondition = parcel.readInt();
        // This is the explicit length that writeToParcel puts before the array. Zero or less
        // yields null, so an empty array sent by writeToParcel comes back as null rather than as a
        // zero-length array.
        int readInt = parcel.readInt();
        if (readInt <= 0) {
            this.reserved = null;
            return;
        }
        // readByteArray fills the passed array and checks Parcel's own length prefix against its
        // size, throwing if they differ. For data from writeToParcel both lengths describe the
        // same array, so they match.
        byte[] reservedBytes = new byte[readInt];
        this.reserved = reservedBytes;
        parcel.readByteArray(reservedBytes);
    }

    /**
     * Leaves every field at its sentinel; callers then assign the public fields directly.
     */
    public AvnCANData() {
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public String toString() {
        // reserved appears as its byte count, so a 4-byte array gives "reserved:4bytes". A double
        // still at its sentinel prints as 1.7976931348623157E308, and an int prints as 2147483647.
        return new StringBuilder("{").append("time_stamp:" + this.timeStamp).append(", accel_pedal_position:" + this.accelPedalPosition).append(", shift_stage:" + this.shiftStage).append(", steering_angle:" + this.steeringAngle).append(", boost_pressure:" + this.boostPressure).append(", engine_speed:" + this.engineSpeed).append(", engine_intake_temperature:" + this.engineIntakeTemperature).append(", engine_water_temperature:" + this.engineWaterTemperature).append(", brake_pressure:" + this.brakePressure).append(", wheel_speed_fr:" + this.wheelSpeedFR).append(", wheel_speed_fl:" + this.wheelSpeedFL).append(", wheel_speed_rr:" + this.wheelSpeedRR).append(", wheel_speed_rl:" + this.wheelSpeedRL).append(", vertical_gravity:" + this.verticalGravity).append(", speed:" + this.speed).append(", horizontal_gravity:" + this.horizontalGravity).append(", yaw_rate:" + this.yawRate).append(", engine_shaft_torque:" + this.engineShaftTorque).append(", atmospheric_pressure:" + this.atmosphericPressure).append(", odometer:" + this.odometer).append(", fuel_consumption:" + this.fuelConsumption).append(", outside_temperature:" + this.outsideTemperature).append(", b_voltage:" + this.bVoltage).append(", speed_meter:" + this.speedMeter).append(", engine_rotational_speed_meter:" + this.engineRotationalSpeedMeter).append(", vin:" + this.vinCode).append(", steering_angle_angular_velocity:" + this.steeringAngleAngularVelocity).append(", moment_fuel_consumption:" + this.momentFuelConsumption).append(", travelable_distance:" + this.travelableDistance).append(", trip_a:" + this.tripA).append(", trip_b:" + this.tripB).append(", average_fuel_consumption_a:" + this.averageFuelConsumptionA).append(", average_fuel_consumption_b:" + this.averageFuelConsumptionB).append(", hl_switch:" + this.hlSwitch).append(", cvt_shift:" + this.cvtShift).append(", binary_information:" + this.binaryInformation).append(", fuelRemaining:" + this.fuelRemaining).append(", calcCondition:" + this.calcCondition).append(new StringBuilder(", reserved:").append(this.reserved != null ? this.reserved.length + "bytes" : "null").toString()).append("}").toString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must stay in step with the Parcel constructor. The flags argument i is
        // not used.
        parcel.writeString(this.timeStamp);
        parcel.writeInt(this.accelPedalPosition);
        parcel.writeInt(this.shiftStage);
        parcel.writeInt(this.steeringAngle);
        parcel.writeDouble(this.boostPressure);
        parcel.writeInt(this.engineSpeed);
        parcel.writeInt(this.engineIntakeTemperature);
        parcel.writeInt(this.engineWaterTemperature);
        parcel.writeDouble(this.brakePressure);
        parcel.writeInt(this.wheelSpeedFR);
        parcel.writeInt(this.wheelSpeedFL);
        parcel.writeInt(this.wheelSpeedRR);
        parcel.writeInt(this.wheelSpeedRL);
        parcel.writeDouble(this.verticalGravity);
        parcel.writeInt(this.speed);
        parcel.writeDouble(this.horizontalGravity);
        parcel.writeDouble(this.yawRate);
        parcel.writeDouble(this.engineShaftTorque);
        parcel.writeDouble(this.atmosphericPressure);
        parcel.writeDouble(this.odometer);
        parcel.writeDouble(this.fuelConsumption);
        parcel.writeDouble(this.outsideTemperature);
        parcel.writeDouble(this.bVoltage);
        parcel.writeDouble(this.speedMeter);
        parcel.writeInt(this.engineRotationalSpeedMeter);
        parcel.writeString(this.vinCode);
        parcel.writeInt(this.steeringAngleAngularVelocity);
        parcel.writeDouble(this.momentFuelConsumption);
        parcel.writeInt(this.travelableDistance);
        parcel.writeDouble(this.tripA);
        parcel.writeDouble(this.tripB);
        parcel.writeDouble(this.averageFuelConsumptionA);
        parcel.writeDouble(this.averageFuelConsumptionB);
        parcel.writeInt(this.hlSwitch);
        parcel.writeInt(this.cvtShift);
        parcel.writeInt(this.binaryInformation);
        parcel.writeInt(this.fuelRemaining);
        parcel.writeInt(this.calcCondition);
        // The length goes first so the reader can size the array before calling readByteArray.
        // writeByteArray then adds its own length prefix and the bytes; for null it writes only
        // that prefix. A null array is sent with length 0.
        byte[] reservedBytes = this.reserved;
        parcel.writeInt(reservedBytes != null ? reservedBytes.length : 0);
        parcel.writeByteArray(this.reserved);
    }
}
