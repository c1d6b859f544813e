/*
 * Stand-in for libProbeC, the probe (floating car data) library that fcd.probelib.ProbeLibCBridge
 * loads. Not the library: it keeps the locations the bridge hands it (its coordinate calls) as
 * plain text lines "latitude,longitude"; an upload request hands them back through the bridge's
 * onUploadRequestProbeDataByNative as the first of its five data slots (the others empty, the mask
 * set for the slots that hold data), and an upload reported finished with success (0) drops what
 * that request sent. Every other function returns 0, 0.0 or "" and fills no output.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* Each function these macros make ignores its arguments: the JVM passes them all, and on every Linux ABI the caller
 * cleans up, so a function that takes only (env, this) may be bound to any parameter list. */
#define J(t, c, m) JNIEXPORT t JNICALL Java_jp_ne_taldevo_drivelocator_##c##_##m
#define F_(t, c, m) J(t, c, m)
#define F(t, m) F_(t, C, m)
#define V(m) F(void, m)(JNIEnv *e, jobject o) {}
#define I(m) F(jint, m)(JNIEnv *e, jobject o) { return 0; }
#define D(m) F(jdouble, m)(JNIEnv *e, jobject o) { return 0; }
#define S(m) F(jstring, m)(JNIEnv *e, jobject o) { return (*e)->NewStringUTF(e, ""); }

/* fcd.probelib.ProbeLibCBridge: 165 native methods */
#undef C
#define C fcd_probelib_ProbeLibCBridge

/* the kept locations: len bytes of text, of which the first sent went with the last upload request */
static char *kept;
static size_t len, cap, sent;

static void keep(double lat, double lon) {
	char line[64];
	int n = snprintf(line, sizeof line, "%.6f,%.6f\n", lat, lon);
	if (len + n > cap) {
		cap = 2 * (len + n);
		kept = realloc(kept, cap);
	}
	memcpy(kept + len, line, n);
	len += n;
}

F(void, probeSetLocationInfoCoordinate)(JNIEnv *e, jobject o, jdouble lat, jdouble lon) { keep(lat, lon); }
F(void, probeSetGpsLocationInfoCoordinate)(JNIEnv *e, jobject o, jdouble lat, jdouble lon) { keep(lat, lon); }

F(jint, probeUploaderRequest)(JNIEnv *e, jobject o) {
	jint mask[5] = {len > 0};
	jintArray m = (*e)->NewIntArray(e, 5);
	jobjectArray slots = (*e)->NewObjectArray(e, 5, (*e)->FindClass(e, "[B"), NULL);
	(*e)->SetIntArrayRegion(e, m, 0, 5, mask);
	for (int i = 0; i < 5; i++) {
		jbyteArray b = (*e)->NewByteArray(e, i == 0 ? len : 0);
		if (i == 0) {
			(*e)->SetByteArrayRegion(e, b, 0, len, (jbyte *) kept);
		}
		(*e)->SetObjectArrayElement(e, slots, i, b);
	}
	sent = len;
	(*e)->CallVoidMethod(e, o, (*e)->GetMethodID(e, (*e)->GetObjectClass(e, o),
			"onUploadRequestProbeDataByNative", "([I[[B)V"), m, slots);
	return 0;
}

F(void, probeUploaderUploadFinished)(JNIEnv *e, jobject o, jint result) {
	if (result == 0) {
		memmove(kept, kept + sent, len - sent);
		len -= sent;
		sent = 0;
	}
}

I(probeSetCurrentLibParam) I(probeSetCurrentLibParamString) I(probeStart) I(probeStop)
I(probeDestroy) I(probeInitialize) S(probeGetVersion)
V(probeSetLocationInfoAccuracy) V(probeSetGpsLocationInfoAccuracy) V(probeSetLocationInfoAltitude)
V(probeSetLocationInfoSpeed) V(probeSetLocationInfoBearing) V(probeSetLocationInfoTime)
V(probeSetLocationInfoRoadType) V(probeSetLocationInfoMatchingInfo)
V(probeSetLocationInfoServerDBVersion) V(probeSetLocationInfoSmartphoneDBVersion)
V(probeSetLocationInfoRouteIDCode) V(probeSetLocationInfoDataSources)
V(probeSetGpsLocationInfoDatum) V(probeSetLocationInfoDatum) V(probeSetLocationInfoEconMode)
V(probeSetGpsLocationInfoEconMode) V(probeSetLocationInfoGpsOriginCoordinate)
V(probeSetLocationInfoGpsOriginSpeed) V(probeSetLocationInfoGpsOriginBearing)
V(probeSetLocationInfoFuelCost) V(probeSetLocationInfoEVMode) V(probeSetLocationInfoEVPower)
V(probeSetLocationInfoEVBattery) V(probeSetLocationInfoSideAcceleration)
V(probeSetLocationInfoFrontAcceleration) V(probeSetLocationInfoCarInfo)
V(probeSetLocationInfoWiperInfo) V(probeSetLocationInfoSteerageAngle)
V(probeSetLocationInfoLogPriority) V(probeSetLocationInfoMapVersion) I(probeUpdateLocationInfo)
V(probeSetGpsLocationInfoHasAccuracy)
V(probeSetGpsLocationInfoAltitude) V(probeSetGpsLocationInfoSpeed) V(probeSetGpsLocationInfoBearing)
V(probeSetGpsLocationInfoTime) V(probeSetGpsLocationInfoType) V(probeSetGpsLocationInfoOriginalTime)
V(probeSetGpsLocationInfoRoadType) V(probeSetGpsLocationInfoHasRoadType)
V(probeSetGpsLocationInfoMachingInfo) V(probeSetGpsLocationInfoHasMachingInfo)
V(probeSetGpsLocationInfoDACooperation) V(probeSetGpsLocationInfoServerDBVersion)
V(probeSetGpsLocationInfoSmartphoneDBVersion) V(probeSetGpsLocationInfoRouteIDCode)
V(probeSetGpsLocationInfoDataSources) V(probeSetGpsLocationInfoGpsOriginCoordinate)
V(probeSetGpsLocationInfoGpsOriginSpeed) V(probeSetGpsLocationInfoGpsOriginBearing)
V(probeSetGpsLocationInfoFuelCost) V(probeSetGpsLocationInfoEVMode)
V(probeSetGpsLocationInfoEVPower) V(probeSetGpsLocationInfoEVBattery)
V(probeSetGpsLocationInfoSideAcceleration) V(probeSetGpsLocationInfoFrontAcceleration)
V(probeSetGpsLocationInfoCarInfo) V(probeSetGpsLocationInfoWiperInfo)
V(probeSetGpsLocationInfoSteerageAngle) V(probeSetGpsLocationInfoLogPriority)
V(probeSetGpsLocationInfoMapVersion) V(probeSetLocationInfoNaviSoftVersion)
V(probeSetGpsLocationInfoNaviSoftVersion) V(probeSetLocationInfoMakerID)
V(probeSetGpsLocationInfoMakerID) V(probeSetLocationInfoProgramID)
V(probeSetGpsLocationInfoProgramID) V(probeSetLocationInfoPPEngineID)
V(probeSetGpsLocationInfoPPEngineID) V(probeSetGpsLocationInfo) I(probeGetGpsLocationInfoType)
I(probeGetGpsLocationInfoTimestamp) I(probeGetGpsLocationInfoOriginalTimestamp)
D(probeGetGpsLocationInfoLatitude) D(probeGetGpsLocationInfoLongitude)
D(probeGetGpsLocationInfoAltitude) I(probeGetGpsLocationInfoHasAltitude)
D(probeGetGpsLocationInfoSpeed) I(probeGetGpsLocationInfoHasSpeed) D(probeGetGpsLocationInfoBearing)
I(probeGetGpsLocationInfoHasBearing) D(probeGetGpsLocationInfoAccuracy)
D(probeGetGpsLocationInfoVaccuracy) I(probeGetGpsLocationInfoHasAccuracy)
I(probeGetGpsLocationInfoMatchingInfo) I(probeGetGpsLocationInfoHasMatchingInfo)
I(probeGetGpsLocationInfoRoadType) I(probeGetGpsLocationInfoHasRoadType)
I(probeGetGpsLocationInfoDACooperation) I(probeGetGpsLocationInfoServerDBVersion)
I(probeGetGpsLocationInfoHasServerDBVersion) I(probeGetGpsLocationInfoSmartphoneDBVersion)
I(probeGetGpsLocationInfoHasSmartphoneDBVersion) I(probeGetGpsLocationInfoRouteIDCode)
I(probeGetGpsLocationInfoHasRouteIDCode) I(probeGetGpsLocationInfoDataSources)
I(probeGetGpsLocationInfoHasDataSources) D(probeGetGpsLocationInfoGpsOriginLatitude)
I(probeGetGpsLocationInfoHasGpsOriginLatitude) D(probeGetGpsLocationInfoGpsOriginLongitude)
I(probeGetGpsLocationInfoHasGpsOriginLongitude) D(probeGetGpsLocationInfoGpsOriginSpeed)
I(probeGetGpsLocationInfoHasGpsOriginSpeed) D(probeGetGpsLocationInfoGpsOriginBearing)
I(probeGetGpsLocationInfoHasGpsOriginBearing) I(probeGetGpsLocationInfoFuelCost)
I(probeGetGpsLocationInfoHasFuelCost) I(probeGetGpsLocationInfoEVMode)
I(probeGetGpsLocationInfoHasEVMode) I(probeGetGpsLocationInfoEVPower)
I(probeGetGpsLocationInfoHasEVPower) I(probeGetGpsLocationInfoEVBattery)
I(probeGetGpsLocationInfoHasEVBattery) I(probeGetGpsLocationInfoEconMode)
I(probeGetGpsLocationInfoHasEconMode) D(probeGetGpsLocationInfoSideAcceleration)
I(probeGetGpsLocationInfoHasSideAcceleration) D(probeGetGpsLocationInfoFrontAcceleration)
I(probeGetGpsLocationInfoHasFrontAcceleration) I(probeGetGpsLocationInfoCarInfo)
I(probeGetGpsLocationInfoHasCarInfo) I(probeGetGpsLocationInfoWiperInfo)
I(probeGetGpsLocationInfoHasWiperInfo) I(probeGetGpsLocationInfoSteerageAngle)
I(probeGetGpsLocationInfoHasSteerageAngle) I(probeGetGpsLocationInfoLogPriority)
I(probeGetGpsLocationInfoHasLogPriority) I(probeGetGpsLocationInfoMapVersion)
I(probeGetGpsLocationInfoHasMapVersion) I(probeGetLocationInfoNaviVersion)
I(probeGetGpsLocationInfoHasNaviVersion) I(probeGetLocationInfoMakerId)
I(probeGetLocationInfoHasMakerId) I(probeGetLocationInfoProgramId)
I(probeGetGpsLocationInfoHasProgramId) I(probeGetLocationInfoPPEngineId)
I(probeGetLocationInfoHasPPEngineId) I(probeGetGpsLocationInfoDatum)
I(probeGetGpsLocationInfoHasDatum) V(probeInitializeBuffer) I(probeGetBufferCount)
I(probeGetManagementBufferCount) I(probeGetLocationBufferCount) I(probeGetFuelBufferCount)
I(probeGetCarBufferCount) I(probeGetGpsBufferCount) I(probeGetBuffer) I(probeAddBuffer)
I(probeClearBuffer)
I(probeUploaderNextUpload) V(probeTimerRequest) V(probeRegisterLocationInfoOutputFunc)
V(probeRegisterUploadProbeData) I(probeSetDACooperation)
