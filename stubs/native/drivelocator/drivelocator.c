/*
 * Stand-in for libdrivelocator, the navigation engine that MainActivity loads: map renderer
 * (map.MapView), route guidance and position (navi.NaviIF), POI database (search.POINativeIF),
 * map download (navi.MapDownloadManager) and VICS traffic (navi.vics.VicsManager, TrafficIconIF).
 * Not the engine: no map is drawn, no route is computed, no map data is held (addresses, highway
 * facilities and POIs stay empty). But the app's code runs: where the app waits for a notice after
 * a call, the stand-in posts it back through the app's own entry point (the calls at the end of
 * this file), and where the app hands it data and later reads it back (route points, the server's
 * route files, saved routes, the car position, traffic files, each map view's location, map
 * objects' locations), it hands back what it was given, kept by standin.engine.Engine. Other
 * functions return a plain value (0, which is ENE_SUCCESS, false, "" or an enum's first
 * constant); an object handed in to be filled gets plain values (see fill).
 */
#include <jni.h>
#include <stdio.h>

/* Each function ignores its arguments: the JVM passes them all, and on every Linux ABI the caller
 * cleans up, so a function that takes only (env, this) may be bound to any parameter list. */
#define J(t, c, m) JNIEXPORT t JNICALL Java_jp_ne_taldevo_drivelocator_##c##_##m
#define F_(t, c, m) J(t, c, m)
#define F(t, m) F_(t, C, m)
#define V(m) F(void, m)(JNIEnv *e, jobject o) {}
#define I(m) F(jint, m)(JNIEnv *e, jobject o) { return 0; }
#define L(m) F(jlong, m)(JNIEnv *e, jobject o) { return 0; }
#define B(m) F(jboolean, m)(JNIEnv *e, jobject o) { return JNI_FALSE; }
#define D(m) F(jdouble, m)(JNIEnv *e, jobject o) { return 0; }
#define R(m) F(jfloat, m)(JNIEnv *e, jobject o) { return 0; }
#define S(m) F(jstring, m)(JNIEnv *e, jobject o) { return (*e)->NewStringUTF(e, ""); }
#define E(m, k) F(jobject, m)(JNIEnv *e, jobject o) { return first(e, k); }
#define N "jp/ne/taldevo/drivelocator/navi/NaviIF$"

/* The first constant of enum class k (its "unknown" or "none"): callers switch on the value. */
static jobject first(JNIEnv *e, const char *k)
{
	char s[160];
	jclass c = (*e)->FindClass(e, k);
	jobjectArray a;
	snprintf(s, sizeof s, "()[L%s;", k);
	a = (*e)->CallStaticObjectMethod(e, c, (*e)->GetStaticMethodID(e, c, "values", s));
	return (*e)->ExceptionCheck(e) ? NULL : (*e)->GetObjectArrayElement(e, a, 0);
}

/* An object the engine would fill gets plain values instead (standin.engine.OutFill). */
static void fill(JNIEnv *e, jobject out)
{
	jclass c = (*e)->FindClass(e, "standin/engine/OutFill");
	if (c != NULL && out != NULL)
		(*e)->CallStaticVoidMethod(e, c, (*e)->GetStaticMethodID(e, c, "fill", "(Ljava/lang/Object;)V"), out);
	if ((*e)->ExceptionCheck(e))
		(*e)->ExceptionClear(e);
}

/* navi.NaviIF: 228 native methods */
#undef C
#define C navi_NaviIF
V(NaviIF_1DALIF_1CreateMap) L(NaviIF_1DGIF_1FinishDownloadGuideContents)
 L(NaviIF_1DGIF_1GetDownloadContentsNum)
L(NaviIF_1DGIF_1GetDownloadContentsType)
L(NaviIF_1DI_1ClearData) L(NaviIF_1DI_1DeleteMarker) I(NaviIF_1DI_1GetIsVehicleOnHighway)
B(NaviIF_1DI_1GetIsVehicleOnRouteState)


L(NaviIF_1DI_1UpdateExQuakeData)
L(NaviIF_1DI_1UpdateGeneralMeshData)
 L(NaviIF_1DI_1UpdateQuakeData) 
L(NaviIF_1DI_1UpdateTime) L(NaviIF_1DI_1UpdateTrafficData)
L(NaviIF_1DI_1UpdateTsunamiData) L(NaviIF_1DI_1UpdateWeatherData)
L(NaviIF_1RouteIF_1DeleteRoutePoint)

I(NaviIF_1RouteIF_1GetCalculateRouteType)


L(NaviIF_1RouteIF_1SetMultiRouteCalculateCondition) L(NaviIF_1RouteIF_1SetRoutePoint)
L(NaviIF_1RouteIF_1SetRoutePointRoadAttr) L(NaviIF_1RouteIF_1SetSectionSearchProperty)
L(NaviIF_1VICS_1RequestProvideTime) 
  L(NaviIF_1clearCalculateRouteInfo)

  V(NaviIF_1VPIF_1NMEASetGPSStat)
V(NaviIF_1VPIF_1NMEAGetForceInitialLocationOnMap) V(NaviIF_1VPIF_1NMEASetForceInitialLocationOnMap)
L(NaviIF_1VPIF_1ResetMapMatchingRoad)

L(NaviIF_1VPIF_1SetCarGoingStatus) L(NaviIF_1VPIF_1GetEstimatedLinkIdentifier)

V(NaviIF_1setEventListener) V(NaviIF_1removeEventListener) V(NaviIF_1setPositionUpateListener)
V(NaviIF_1removePositionUpdateListner) V(NaviIF_1update)
 
E(NaviIF_1getDefaultVehicleType, N "ENE_VehicleType")
E(NaviIF_1getDefaultTrafficLevel, N "ENE_TrafficCongestionConsidrationLevel")
E(NaviIF_1getDefaultValueSearchProperty, "jp/ne/taldevo/drivelocator/navi/NE_ExternTypes/ENE_RouteSearchType")
B(NaviIF_1getDefaultVicsComplex) B(NaviIF_1getDefaultSmartICComplex)
B(NaviIF_1getDefaultThinkTimeRuleComplex) B(NaviIF_1getDefaultThinkWinterClose)
B(NaviIF_1getDefaultVicsDisplayed) B(NaviIF_1getDefaultMinorRoadGuide)
B(NaviIF_1getDefaultSensorAssist) E(NaviIF_1getDefaultMapDParaMode, N "ENE_MapDParaMode")
B(NaviIF_1getDefaultVehicleTrack) L(NaviIF_1getDefaultVolume) B(NaviIF_1getDefaultOrbisGuide)
B(NaviIF_1getDefaultRouteStudy) B(NaviIF_1getDefaultActiveLane)
E(NaviIF_1getVehicleType, N "ENE_VehicleType")
E(NaviIF_1getTrafficLevel, N "ENE_TrafficCongestionConsidrationLevel")
E(NaviIF_1getDefaultSearchProperty, "jp/ne/taldevo/drivelocator/navi/NE_ExternTypes/ENE_RouteSearchType")
B(NaviIF_1getVicsComplex) B(NaviIF_1getSmartICComplex)
B(NaviIF_1getThinkTimeRuleComplex) B(NaviIF_1getThinkWinterClose) B(NaviIF_1getTollGuide)
B(NaviIF_1getVicsDisplayed) B(NaviIF_1getMinorRoadGuide) B(NaviIF_1getSensorAssist)
E(NaviIF_1getMapDParaMode, N "ENE_MapDParaMode") B(NaviIF_1getVehicleTrack) L(NaviIF_1getVolume)
B(NaviIF_1getOrbisGuide) B(NaviIF_1getRouteStudy) B(NaviIF_1getActiveLane) B(NaviIF_1getDebugMenu)
B(NaviIF_1getVehicleLocalization) E(NaviIF_1getNaviMode, N "ENE_NavigationMode")
 B(NaviIF_1getMMLogWrite) B(NaviIF_1getLogRunPlay)
S(NaviIF_1getLogRunPlayFileName)  V(NaviIF_1UpdateVehicleTrack)
V(NaviIF_1clearVehicleTrack) B(NaviIF_1getLogRunWrite) B(NaviIF_1getLogRunState)
S(NaviIF_1getProbeServerAddress) 
 V(NaviIF_1saveNaviSetting) L(NaviIF_1switchMapMatchingRoad)
S(NaviIF_1getMapVersion)
E(NaviIF_1getGuidingSearchProperty, "jp/ne/taldevo/drivelocator/navi/NE_ExternTypes/ENE_RouteSearchType")
 L(NaviIF_1setVolume)
B(NaviIF_1checkGuidanceStartPoint)



 V(NaviIF_1startedAutoReroute)
L(NaviIF_1recoveryReRoute) L(NaviIF_1finishReroute) L(NaviIF_1canselRouteCalculation)
  V(NaviIF_1delTripGuideSummary)
V(NaviIF_1cancelTripGuideSummary)  

 
L(NaviIF_1startupGuidance) B(NaviIF_1checkStartupGuidance) V(NaviIF_1delStartupRouteFile)
V(NaviIF_1approachDestination)  V(NaviIF_1passHighEntry)
V(NaviIF_1passGuidancePoint) L(NaviIF_1enterMinorRoad) L(NaviIF_1passMinorRoad)
  L(NaviIF_1clearDirectionboard)
 L(NaviIF_1passMagmapIntersection)
 L(NaviIF_1passReal3dIntersection)
L(NaviIF_1passEtc)
L(NaviIF_1passJCT) V(NaviIF_1offHighway) L(NaviIF_1getHighwayGuideInfoNum)
 V(NaviIF_1clearAllHighwayGuideInfo)
L(NaviIF_1DGIF_1NotifyVicsDataUpdated)
  L(NaviIF_1setVicsComplex)
L(NaviIF_1setSmartICComplex) L(NaviIF_1setThinkTimeRuleComplex) L(NaviIF_1setThinkWinterClose)
L(NaviIF_1setSensorAssist) L(NaviIF_1setVicsDisplayed) L(NaviIF_1setVoiceGuide)
L(NaviIF_1setMinorRoadGuide) L(NaviIF_1setTollGuide) L(NaviIF_1setOrbisGuide)
L(NaviIF_1setRouteStudy) L(NaviIF_1setActiveLane) L(NaviIF_1setVehicleTrack)
B(NaviIF_1getRerouteState) S(NaviIF_1getRoadNameString)
V(NaviIF_1setUserAgent) E(NaviIF_1getGPSStatus, N "ENE_GPSStatus")
L(NaviIF_1setMMLogWrite) L(NaviIF_1setLogRunPlay) L(NaviIF_1setLogRunWrite)
L(NaviIF_1setVehicleLocalization) L(NaviIF_1setLogRunPlayFile) L(NaviIF_1setLogRunWriteFile)
V(NaviIF_1setTerminalID)

/* The engine runs from Initialize until Finalize. It keeps a route calculated by the server in its
 * temp directory (Initialize's fourth path), where the app writes the server's route files. */
static jboolean running;
static jobject temp;
F(jboolean, NaviIF_1isRunning)(JNIEnv *e, jclass c) { return running; }
F(jlong, NaviIF_1Initialize)(JNIEnv *e, jobject o, jstring map, jstring town, jstring user, jstring tmp)
{
	running = JNI_TRUE;
	temp = (*e)->NewGlobalRef(e, tmp);
	return 0;
}
J(jlong, navi_NaviIF, NaviIF_1RouteIF_1GetCalculateRouteResultSavePath)(JNIEnv *e, jobject o, jobject a0)
{
	if (temp != NULL)
		(*e)->SetObjectField(e, a0, (*e)->GetFieldID(e, (*e)->GetObjectClass(e, a0), "m_StrAddressString", "Ljava/lang/String;"), temp);
	return 0;
}
F(void, NaviIF_1Finalize)(JNIEnv *e, jobject o) { running = JNI_FALSE; }

/* A route holds up to 7 points (start, 5 vias, goal): the app checks a plan against this count. */
F(jlong, NaviIF_1getGuidancePointNum)(JNIEnv *e, jobject o) { return 7; }

/* map.MapView: 145 native methods */
#undef C
#define C map_MapView
V(SetScaleTable) V(SetMaxLevel) V(SetMinLevel) V(SetMaxCaches) V(SetWeather) V(SetColorMode)
V(AddTexture) V(SetTexture) V(SetPriority) V(SetShift) V(SetStyle) V(SetBorderColor) V(SetColor)
V(SetFont) V(SetSize) V(SetVisible)
 
I(UpdateTrafficHandle) V(UpdateTraffic)
V(DeleteObject) V(DeleteGroup) 
B(HasMember) V(DeleteMembers) V(StartScene) V(StopScene) V(AddObject)
V(RotateObject) V(ResetObjectMatrix) V(RemoveObject)
V(DragObject) V(TranslateObject) V(SetObjectAngle)
V(ScaleObject) V(ScaleObjectWithSingle) V(ScaleObjectWithDouble) V(PeepObject) V(SetPeepView)
V(SetObjectVisible) V(SetObjectAlpha) V(SetObjectPriority) V(SetObjectSticky) V(FixObjectSize)
V(SetObjectModel) V(SetObjectMinLevel) V(SetObjectMaxLevel) V(SetObjectTag) V(GetObjectSize)
R(GetObjectAngle) B(GetObjectVisible) R(GetObjectAlpha) I(GetObjectPriority)
B(GetObjectSticky) I(GetObjectTag) I(GetObjectCount) V(AddTrack) V(ClearTracks) I(HitTest)
I(HitTestWithEventListener)  V(Geo2win) V(Geo2pix) V(Pix2geo)
V(AddRoute) V(ClearRoute) V(SetEventListenerWithObject)
V(SetEventListenerWithLayer) V(SetContentLoader) V(SetTrackLoader) V(ClearCache) V(ContextDestroyed)
S(GetAddress) V(GetRegion) R(GetViewAngle) 
V(World2Tokyo) V(Tokyo2World) I(GetDirectionArrow) I(LoadTraffic) I(ClearCacheFiles)
V(SetConfigWithInt) V(SetConfigWithString) V(SetConfigWithDouble) V(BeginAutoscroll) V(BeginRotate)
V(Rotate) V(EndRotate) V(BeginPinch) V(Pinch) V(EndPinch) V(BeginPan) V(Pan) V(EndPan) B(Rotating)
B(Pinching) B(Panning) B(HasEvents) V(Start) V(Stop) V(DrawFrame)
V(Snap) V(Reload) V(NotifyEvents) I(InitDal) V(Init) V(SetInertia) V(Finalize)
B(Animating) R(GetHeight) R(GetWidth) R(GetX) R(GetY)


/* search.POINativeIF: 51 native methods */
#undef C
#define C search_POINativeIF
V(POIv3_1POIInitialize) V(POIv3_1UpdateSearchPath) V(POISettingIF_1SetGasStationOpen24)
V(POISettingIF_1SetGasStationSelf) V(POISettingIF_1SetGasStationGnrcd)
V(POISettingIF_1SetGasStationType) V(POISettingIF_1SetParkingEmponly)
V(POISettingIF_1SetParkingGnrcd) V(POISettingIF_1SetConvenienceGnrcd)
V(POISettingIF_1SetFamilyRestaurantGnrcd) V(POISettingIF_1SetFastFoodGnrcd)

B(POIDriveContentsSearchIF_1SearchCancel) I(POIDriveContentsSearchIF_1getGenreid)
V(POIDriveContentsSearchIF_1removeCacheFiles) V(POIDriveContentsSearchIF_1removeGenreCacheFiles)
V(POIDriveContentsGetIF_1DriveContentsGetStart)
V(POIDriveContentsGetIF_1SearchCancel)
V(POIDriveContentsDetailSearchIF_1DriveContentsDetailSearchStart)
 V(POIDriveContentsDetailSearchIF_1SearchCancel)
 V(POIGenreGetIF_1SearchCancel)
 V(POIFavoriteGroupIF_1FavoriteGroupSearchStart)
V(POIFavoriteGroupIF_1FavoriteGroupListItemSearchStart)
V(POIFavoriteItemIF_1StartFavoriteListSearch)
V(POIFavoriteItemIF_1UpdateFavoriteItem) L(POIAddressIF_1GetMaxCount)

V(POIAddressIF_1SearchCancel) V(POIAddressPointIF_1SearchAddressStart)
V(POIAddressPointIF_1SearchAddressCancel) 
 V(POIFreewordIF_1SearchCancel)
 V(POIHistoryIF_1RemoveHistoryItem) V(POIHistoryIF_1RemoveHistoryAll)
V(POIOrbisIF_1OrbisSearchStart)  B(POIOrbisIF_1SearchCancel)

/* navi.MapDownloadManager: 9 native methods */
#undef C
#define C navi_MapDownloadManager
V(cancelCheckMapVersion) V(cancelDownloadingInitialMapData)
V(removeListener) B(removeMapCacheData)

/* No map is drawn, so no map data is needed: it counts as present and up to date, a download has
 * nothing to fetch, and each request answers its listener at once. The present map data's version
 * file (DLCache/mapversion.json, which the app reads) is the one the app saved in the user
 * directory (initialize_map_cash_path's second path) before the check. */
#define ML "Ljava/lang/String;"
static char user_dir[1024];
F(void, initialize_1map_1cash_1path)(JNIEnv *e, jobject o, jstring map, jstring user, jstring tmp)
{
	const char *u = (*e)->GetStringUTFChars(e, user, NULL);
	snprintf(user_dir, sizeof user_dir, "%s", u);
	(*e)->ReleaseStringUTFChars(e, user, u);
}
F(jboolean, existInitialMapData)(JNIEnv *e, jobject o) { return JNI_TRUE; }
F(jboolean, createMapCacheDirectory)(JNIEnv *e, jobject o) { return JNI_TRUE; }
F(jboolean, startCheckMapVersion)(JNIEnv *e, jobject o, jobject l, jstring map)
{
	jstring v = (*e)->NewStringUTF(e, "");
	const char *m = (*e)->GetStringUTFChars(e, map, NULL);
	char from[1100], to[1100], buf[4096];
	FILE *in, *out;
	size_t n;
	snprintf(from, sizeof from, "%smapversion.json", user_dir);
	snprintf(to, sizeof to, "%sDLCache/mapversion.json", m);
	(*e)->ReleaseStringUTFChars(e, map, m);
	if ((in = fopen(from, "rb")) != NULL) {
		if ((out = fopen(to, "wb")) != NULL) {
			while ((n = fread(buf, 1, sizeof buf, in)) > 0)
				fwrite(buf, 1, n, out);
			fclose(out);
		}
		fclose(in);
	}
	(*e)->CallVoidMethod(e, l, (*e)->GetMethodID(e, (*e)->GetObjectClass(e, l),
			"notifyFinishCheckMapInfo", "(ZIZ" ML ML ")V"), JNI_TRUE, 0, JNI_FALSE, v, v);
	return JNI_TRUE;
}
F(void, startDownloadInitialMapData)(JNIEnv *e, jobject o, jobject l)
{
	(*e)->CallVoidMethod(e, l, (*e)->GetMethodID(e, (*e)->GetObjectClass(e, l),
			"notifyFinishDownload", "(ZI)V"), JNI_TRUE, 0);
}

/* navi.vics.VicsManager: 7 native methods */
#undef C
#define C navi_vics_VicsManager
L(getUpdatedTime) S(getVicsFilePath) V(startService) V(addListener) V(removeListener) V(stopService)
V(setTrafficDataGetCenterWithLocation)

/* navi.vics.TrafficIconIF: 1 native method */
#undef C
#define C navi_vics_TrafficIconIF
L(TrafficIconIF_1setDirPath)

/* Functions that are handed an object to fill: it gets plain values (standin.engine.OutFill). */
J(jlong, navi_NaviIF, NaviIF_1DGIF_1GetDownloadContentsName)(JNIEnv *e, jobject o, jint a0, jobject a1) { fill(e, a1); return 0; }
J(jlong, navi_NaviIF, NaviIF_1DGIF_1GetGuideContentsDownloadPath)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return 0; }
J(jlong, navi_NaviIF, NaviIF_1DI_1SetCongestionData)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return 0; }
J(jlong, navi_NaviIF, NaviIF_1DI_1SetExQuakeData)(JNIEnv *e, jobject o, jobject a0, jobject a1) { fill(e, a0); fill(e, a1); return 0; }
J(jlong, navi_NaviIF, NaviIF_1DI_1SetGeneralMeshData)(JNIEnv *e, jobject o, jobject a0, jobject a1) { fill(e, a0); fill(e, a1); return 0; }
J(jlong, navi_NaviIF, NaviIF_1DI_1SetGeneralRoadData)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return 0; }
J(jlong, navi_NaviIF, NaviIF_1DI_1SetRegulationData)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return 0; }
J(jlong, navi_NaviIF, NaviIF_1DI_1SetTsunamiData)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return 0; }
J(jlong, navi_NaviIF, NaviIF_1DI_1SetWeatherData)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return 0; }
J(jlong, navi_NaviIF, NaviIF_1DI_1UpdateTaldevoFiguerData)(JNIEnv *e, jobject o, jobject a0, jobject a1) { fill(e, a1); return 0; }
J(jlong, navi_NaviIF, NaviIF_1DI_1UpdateMarkerList)(JNIEnv *e, jobject o, jobject a0, jobject a1) { fill(e, a1); return 0; }
J(jlong, navi_NaviIF, NaviIF_1RouteIF_1GetMultiRouteCalculateCondition)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return 0; }
J(jlong, navi_NaviIF, NaviIF_1RouteIF_1GetRoutePoint)(JNIEnv *e, jobject o, jint a0, jobject a1, jobject a2, jobject a3, jobject a4) { fill(e, a1); fill(e, a2); fill(e, a3); fill(e, a4); return 0; }
J(jlong, navi_NaviIF, NaviIF_1RouteIF_1GetRoutePointRoadAttr)(JNIEnv *e, jobject o, jint a0, jobject a1) { fill(e, a1); return 0; }
J(jlong, navi_NaviIF, NaviIF_1RouteIF_1GetSectionSearchProperty)(JNIEnv *e, jobject o, jint a0, jint a1, jint a2, jobject a3) { fill(e, a3); return 0; }
J(jlong, navi_NaviIF, NaviIF_1RouteIF_1GetVicsLink)(JNIEnv *e, jobject o, jobject a0, jobject a1) { fill(e, a0); fill(e, a1); return 0; }
J(jlong, navi_NaviIF, NaviIF_1VP_1SetCarPulseData)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return 0; }
J(jlong, navi_NaviIF, NaviIF_1VP_1SetVehicleSpeed)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return 0; }
J(jlong, navi_NaviIF, NaviIF_1getNearRoadAttr)(JNIEnv *e, jobject o, jlong a0, jlong a1, jboolean a2, jlong a3, jobject a4) { fill(e, a4); return 0; }
J(jlong, navi_NaviIF, getVSFileName)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return 0; }
J(jlong, navi_NaviIF, NaviIF_1VPIF_1SetAcceleroSensorData)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return 0; }
J(jlong, navi_NaviIF, NaviIF_1VPIF_1SetOrientSensorData)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return 0; }
J(jlong, navi_NaviIF, NaviIF_1VPIF_1SetGyroSensorData)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return 0; }
J(jlong, navi_NaviIF, NaviIF_1VPIF_1GetSrc_1Data)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return 0; }
J(jlong, navi_NaviIF, NaviIF_1DGIF_1GetRouteIDForState)(JNIEnv *e, jobject o, jobject a0, jobject a1, jobject a2) { fill(e, a0); fill(e, a1); fill(e, a2); return 0; }
J(jlong, navi_NaviIF, NaviIF_1updateGuideInfo)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return 0; }
J(jint, navi_NaviIF, NaviIF_1getVehicleTrackData)(JNIEnv *e, jobject o, jobject a0, jint a1) { fill(e, a0); return 0; }
J(jlong, navi_NaviIF, NaviIF_1getSAPAIconData)(JNIEnv *e, jobject o, jint a0, jobject a1) { fill(e, a1); return 0; }
J(jboolean, navi_NaviIF, NaviIF_1getActiveLaneGuideData)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return JNI_FALSE; }
J(jlong, navi_NaviIF, NaviIF_1setMapDParaMode)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return 0; }
J(jlong, navi_NaviIF, NaviIF_1get5CalculateRouteInfo)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return 0; }
J(jlong, navi_NaviIF, NaviIF_1getGuidanceInfo)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return 0; }
J(jlong, navi_NaviIF, NaviIF_1approachHighEntry)(JNIEnv *e, jobject o, jlong a0, jobject a1) { fill(e, a1); return 0; }
J(jlong, navi_NaviIF, NaviIF_1updateSimpleGuide)(JNIEnv *e, jobject o, jlong a0, jobject a1) { fill(e, a1); return 0; }
J(jlong, navi_NaviIF, NaviIF_1dispDirectionboard)(JNIEnv *e, jobject o, jlong a0, jobject a1) { fill(e, a1); return 0; }
J(jlong, navi_NaviIF, NaviIF_1approachMagmapIntersection)(JNIEnv *e, jobject o, jlong a0, jobject a1) { fill(e, a1); return 0; }
J(jlong, navi_NaviIF, NaviIF_1updateLaneGuide)(JNIEnv *e, jobject o, jlong a0, jobject a1) { fill(e, a1); return 0; }
J(jlong, navi_NaviIF, NaviIF_1approachReal3dIntersection)(JNIEnv *e, jobject o, jlong a0, jobject a1) { fill(e, a1); return 0; }
J(jlong, navi_NaviIF, NaviIF_1approachEtc)(JNIEnv *e, jobject o, jlong a0, jobject a1) { fill(e, a1); return 0; }
J(jlong, navi_NaviIF, NaviIF_1updateGuidanceData)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return 0; }
J(void, navi_NaviIF, NaviIF_1clearGuidanceData)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return; }
J(jlong, navi_NaviIF, NaviIF_1approachJCT)(JNIEnv *e, jobject o, jlong a0, jobject a1) { fill(e, a1); return 0; }
J(jlong, navi_NaviIF, NaviIF_1getHighwayGuideInfo)(JNIEnv *e, jobject o, jlong a0, jobject a1) { fill(e, a1); return 0; }
J(jlong, navi_NaviIF, NaviIF_1DGIF_1getVehiclePosInfo)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return 0; }
J(jlong, navi_NaviIF, NaviIF_1setVehicleType)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return 0; }
J(jlong, navi_NaviIF, NaviIF_1setTrafficLevel)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return 0; }
J(jlong, navi_NaviIF, NaviIF_1setDefaultSearchProperty)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return 0; }
J(void, navi_NaviIF, NaviIF_1getDRStatusInfo)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return; }
J(void, search_POINativeIF, POIDriveContentsSearchIF_1DriveContentsSearchStart)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return; }
J(jlong, search_POINativeIF, POIDriveContentsSearchIF_1GetList)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return 0; }
J(jlong, search_POINativeIF, POIDriveContentsGetIF_1GetList)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return 0; }
J(jlong, search_POINativeIF, POIDriveContentsDetailSearchIF_1GetList)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return 0; }
J(jlong, search_POINativeIF, POIGenreGetIF_1GetList)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return 0; }
J(void, search_POINativeIF, POIHomeIF_1GetList)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return; }
J(void, search_POINativeIF, POIFavoriteGroupIF_1GetList)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return; }
J(void, search_POINativeIF, POIFavoriteItemIF_1GetList)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return; }
/* the address search ended with success (SEARCH_END): its list, empty without map data, is had */
J(jlong, search_POINativeIF, POIAddressIF_1GetList)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return 0x10091001; }
J(jlong, search_POINativeIF, POIAddressPointIF_1GetList)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return 0; }
J(jlong, search_POINativeIF, POIFreewordIF_1GetList)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return 0; }
J(void, search_POINativeIF, POIHistoryIF_1RegistHistoryItem)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return; }
J(jlong, search_POINativeIF, POIHistoryIF_1GetList)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return 0; }
J(jlong, search_POINativeIF, POIOrbisIF_1GetList)(JNIEnv *e, jobject o, jobject a0) { fill(e, a0); return 0; }
J(void, map_MapView, UpdateGraphic)(JNIEnv *e, jobject o, jint a0, jobject a1, jobject a2) { fill(e, a1); return; }
J(jint, map_MapView, HitTestOnLayer)(JNIEnv *e, jobject o, jint a0, jdouble a1, jdouble a2, jfloat a3, jobject a4) { fill(e, a4); return 0; }

/*
 * Notices and what is handed back. The engine posts a notice from its own thread through the
 * app's entry points (NaviIF.postEventFromNativeUI/POS, whose listeners re-post on the app's
 * looper; LocationSearchModel.onCallback and MapView.onEvent through standin.engine.Engine, which
 * posts on the main looper). What the app hands in is kept by standin.engine.Engine.
 */
#define EN "standin/engine/Engine"
#define GP "Ljp/ne/taldevo/drivelocator/navi/NE_ExternTypes/ZNE_GuidancePoint;"
#define ML2 "Ljava/lang/Object;"
#define EJ(m, s) (*e)->GetStaticMethodID(e, (*e)->FindClass(e, EN), m, s)
#define EC(T, m, s, ...) (*e)->CallStatic##T##Method(e, (*e)->FindClass(e, EN), EJ(m, s), __VA_ARGS__)
static void post(JNIEnv *e, const char *entry, int what, int hint)
{
	jclass c = (*e)->FindClass(e, "jp/ne/taldevo/drivelocator/navi/NaviIF");
	(*e)->CallStaticVoidMethod(e, c, (*e)->GetStaticMethodID(e, c, entry, "(II)V"), what, hint);
}
#define NOTICE(what, hint) post(e, "postEventFromNativeUI", what, hint)

/* Route points: kept by type and read back. */
J(jlong, navi_NaviIF, NaviIF_1setGuidancePoint)(JNIEnv *e, jobject o, jobject p) { EC(Void, "setPoint", "(" GP ")V", p); return 0; }
J(jlong, navi_NaviIF, NaviIF_1getGuidancePoint)(JNIEnv *e, jobject o, jobject t, jobject p)
{
	return EC(Long, "getPoint", "(Ljp/ne/taldevo/drivelocator/navi/NE_ExternTypes/ENE_GuidancePointType;" GP ")J", t, p);
}
J(void, navi_NaviIF, NaviIF_1deleteGuidancePoint)(JNIEnv *e, jobject o, jobject t)
{
	EC(Void, "deletePoint", "(Ljp/ne/taldevo/drivelocator/navi/NE_ExternTypes/ENE_GuidancePointType;)V", t);
}
J(void, navi_NaviIF, NaviIF_1clearGuidancePoint)(JNIEnv *e, jobject o) { EC(Void, "deletePoint", "(Ljp/ne/taldevo/drivelocator/navi/NE_ExternTypes/ENE_GuidancePointType;)V", NULL); }

/* Route search: the engine asks the app for the server's route (42: request id, route type in
 * bits 8-15, 0 new, 3 manual reroute); once the app has saved its files and says so, it reports
 * the route found (27, 28 after the 5/6-route search, 32 after a manual reroute). */
static int request, found;
static jobject search_type;
static jlong route_request(JNIEnv *e, jobject type, int kind, int what)
{
	if (search_type != NULL)
		(*e)->DeleteGlobalRef(e, search_type);
	search_type = type == NULL ? NULL : (*e)->NewGlobalRef(e, type);
	found = what;
	request = (request + 1) & 0xff;
	NOTICE(42, kind << 8 | request);
	return 0;
}
J(jlong, navi_NaviIF, NaviIF_1startRouteCalculation)(JNIEnv *e, jobject o, jobject t) { return route_request(e, t, 0, 27); }
J(jlong, navi_NaviIF, NaviIF_1start5RouteCalculation)(JNIEnv *e, jobject o) { return route_request(e, NULL, 0, 28); }
J(jlong, navi_NaviIF, NaviIF_1start6RouteCalculation)(JNIEnv *e, jobject o, jobject t) { return route_request(e, t, 0, 28); }
J(jlong, navi_NaviIF, NaviIF_1startManualReroute)(JNIEnv *e, jobject o, jboolean b) { return route_request(e, search_type, 3, 32); }
J(jlong, navi_NaviIF, NaviIF_1RouteIF_1FinishRouteCalculate)(JNIEnv *e, jobject o, jint result, jint id)
{
	EC(Void, "routeSaved", "(ZLjava/lang/String;)V", result == 0, temp);
	NOTICE(found, id);
	return 0;
}
#define RI "(Ljp/ne/taldevo/drivelocator/navi/ZNE_CalculateRouteInfo;)J"
J(jlong, navi_NaviIF, NaviIF_1getCalculateRouteInfo)(JNIEnv *e, jobject o, jobject r) { return EC(Long, "routeInfo", RI, r); }
J(jlong, navi_NaviIF, NaviIF_1getCalculateReRouteInfo)(JNIEnv *e, jobject o, jobject r) { return EC(Long, "routeInfo", RI, r); }
J(jlong, navi_NaviIF, NaviIF_1get6CalculateRouteInfo)(JNIEnv *e, jobject o, jobject t, jobject r) { return EC(Long, "routeInfo", RI, r); }

/* Itinerary (31) of the route type asked for, from the route the app handed in. */
static jobject trip_type;
J(jlong, navi_NaviIF, NaviIF_1startTripGuideSummary)(JNIEnv *e, jobject o, jobject t)
{
	if (trip_type != NULL)
		(*e)->DeleteGlobalRef(e, trip_type);
	trip_type = t == NULL ? NULL : (*e)->NewGlobalRef(e, t);
	NOTICE(31, 0);
	return 0;
}
J(jlong, navi_NaviIF, NaviIF_1getTripGuideSummary)(JNIEnv *e, jobject o, jobject s)
{
	return EC(Long, "tripSummary", "(Ljp/ne/taldevo/drivelocator/navi/NE_ExternTypes/ZNE_TripSummary;" ML2 ")J", s, trip_type);
}
/* its records: start, each via and the goal, their names and the sections' lengths along the route */
J(jint, navi_NaviIF, NaviIF_1GetTourGuideRecCount)(JNIEnv *e, jobject o) { return EC(Int, "tourCount", "()I", 0); }
J(jlong, navi_NaviIF, NaviIF_1GetTourGuideRec)(JNIEnv *e, jobject o, jlong i, jobject r)
{
	return EC(Long, "tourRecord", "(JLjp/ne/taldevo/drivelocator/navi/NE_ExternTypes/ZNE_TourGuideInfo;)J", i, r);
}

/* Demo drive and guidance: the operation state (ENE_OperationState ordinals: 0 none, 4 guiding,
 * 5 paused, 6 simulation, 7 simulation paused), started (33) and ended (34); only a running demo
 * pauses and only a paused one resumes. The demo speed steps
 * by a quarter from x0.50 to x3.00 and round again. */
static void ope(JNIEnv *e, int state, int what)
{
	EC(Void, "setState", "(I)V", state);
	if (what)
		NOTICE(what, 0);
}
J(jlong, navi_NaviIF, NaviIF_1getNaviOpeMode)(JNIEnv *e, jobject o, jobject m)
{
	EC(Int, "getState", "(Ljp/ne/taldevo/drivelocator/navi/NaviIF$NaviOpeMode;)I", m);
	return 0;
}
J(jlong, navi_NaviIF, NaviIF_1startSimulation)(JNIEnv *e, jobject o, jobject t) { ope(e, 6, 33); return 0; }
J(void, navi_NaviIF, NaviIF_1stopSimulation)(JNIEnv *e, jobject o) { ope(e, 0, 34); }
J(void, navi_NaviIF, NaviIF_1pauseSimulation)(JNIEnv *e, jobject o) { EC(Void, "changeState", "(II)V", 6, 7); }
J(void, navi_NaviIF, NaviIF_1resumeSimulation)(JNIEnv *e, jobject o) { EC(Void, "changeState", "(II)V", 7, 6); }
J(jlong, navi_NaviIF, NaviIF_1startGuidance)(JNIEnv *e, jobject o, jobject t, jboolean s) { ope(e, 4, 33); return 0; }
J(void, navi_NaviIF, NaviIF_1stopGuidance)(JNIEnv *e, jobject o) { ope(e, 0, 34); }
J(void, navi_NaviIF, NaviIF_1pauseGuidance)(JNIEnv *e, jobject o) { ope(e, 5, 0); }
J(void, navi_NaviIF, NaviIF_1resumeGuidance)(JNIEnv *e, jobject o) { ope(e, 4, 0); }
static int speed = 4;
J(jstring, navi_NaviIF, NaviIF_1changeSimulationSpeed)(JNIEnv *e, jobject o)
{
	char s[16];
	speed = speed < 12 ? speed + 1 : 2;
	snprintf(s, sizeof s, "\xc3\x97%d.%02d", speed / 4, speed % 4 * 25);
	return (*e)->NewStringUTF(e, s);
}

/* My routes: saved by name, listed and read back. */
J(jlong, navi_NaviIF, NaviIF_1saveRouteInfo)(JNIEnv *e, jobject o, jint i, jstring name, jobjectArray p, jobject c)
{
	return EC(Long, "saveRoute", "(ILjava/lang/String;[" GP ML2 ")J", i, name, p, c);
}
J(jint, navi_NaviIF, NaviIF_1isRouteSaveCount)(JNIEnv *e, jobject o) { return EC(Int, "savedCount", "()I", 0); }
J(jlong, navi_NaviIF, NaviIF_1getRouteInfoList)(JNIEnv *e, jobject o, jobject v) { return EC(Long, "savedNames", "(Ljava/util/Vector;)J", v); }
J(jlong, navi_NaviIF, NaviIF_1getRouteInfo)(JNIEnv *e, jobject o, jint i, jobject name, jobject v, jobject c)
{
	return EC(Long, "savedRoute", "(ILjp/ne/taldevo/drivelocator/navi/data/JNIString;Ljava/util/Vector;" ML2 ")J", i, name, v, c);
}
J(jlong, navi_NaviIF, NaviIF_1deleteRouteInfo)(JNIEnv *e, jobject o, jint i) { return EC(Long, "deleteRoute", "(I)J", i); }
J(jlong, navi_NaviIF, NaviIF_1deleteRouteInfoAll)(JNIEnv *e, jobject o) { return EC(Long, "deleteRoute", "(I)J", -1); }

/* The car position: the app's GPS fix (milliseconds of arc, Tokyo datum) or reset, read back as
 * the vehicle position and the engine's last place (getConfigPos), each change posted (37). */
static void car(JNIEnv *e, jlong lat, jlong lon, jint dir, int notify)
{
	EC(Void, "setCar", "(JJI)V", lat, lon, dir);
	if (notify)
		post(e, "postEventFromNativePOS", 37, 0);
}
J(jlong, navi_NaviIF, NaviIF_1VPIF_1NMEASetGPSSensorData)(JNIEnv *e, jobject o, jobject d)
{
	jclass c = (*e)->GetObjectClass(e, d);
	jlong lat = (*e)->CallLongMethod(e, d, (*e)->GetMethodID(e, c, "getLatitude1000", "()J"));
	jlong lon = (*e)->CallLongMethod(e, d, (*e)->GetMethodID(e, c, "getLongitude1000", "()J"));
	jshort dir = (*e)->CallShortMethod(e, d, (*e)->GetMethodID(e, c, "getnDirDegCW", "()S"));
	if (lat != 0 && lon != 0)
		car(e, lat, lon, dir, 1);
	return 0;
}
J(jlong, navi_NaviIF, NaviIF_1resetCarPosition)(JNIEnv *e, jobject o, jlong lat, jlong lon, jfloat dir) { car(e, lat, lon, (jint)dir, 1); return 0; }
J(jlong, navi_NaviIF, NaviIF_1setVehiclePosition)(JNIEnv *e, jobject o, jlong lat, jlong lon, jshort dir) { car(e, lat, lon, dir, 1); return 0; }
J(jboolean, navi_NaviIF, NaviIF_1getConfigPos)(JNIEnv *e, jobject o, jobject a0, jobject a1) { return EC(Boolean, "configPos", "(Ljp/ne/taldevo/drivelocator/navi/data/IMITwoLong;)Z", a1); }
J(jlong, navi_NaviIF, NaviIF_1getVehiclePosition)(JNIEnv *e, jobject o, jobject p)
{
	return EC(Long, "getCar", "(Ljp/ne/taldevo/drivelocator/navi/NaviIF$ZNE_VehiclePosition;)J", p);
}
J(jlong, navi_NaviIF, NaviIF_1EmuIF_1dtmConvByDegree)(JNIEnv *e, jclass c, jint datum, jint dir, jlong lon, jlong lat, jobject out)
{
	return EC(Long, "datum", "(IJJLjp/ne/taldevo/drivelocator/navi/data/IMITwoLong;)J", dir, lon, lat, out);
}
J(jlong, navi_NaviIF, NaviIF_1calcDistancePointToPoint)(JNIEnv *e, jobject o, jlong lat1, jlong lon1, jlong lat2, jlong lon2)
{
	return (jlong)EC(Double, "meters", "(DDDD)D", lon1 / 3600000.0, lat1 / 3600000.0, lon2 / 3600000.0, lat2 / 3600000.0);
}

/* Traffic: each file the app hands in becomes a TIVAP of its type (0 VICS: congestion and
 * regulation, 1 INNAVI: probe congestion, mode 2, 2 general: road map lines); the engine asks the
 * app to load it (44+type), and when the app asks for it (VICS_UpdateTivap) it is ready (47+type). */
static jlong tivap(JNIEnv *e, int type, jstring path)
{
	EC(Void, "setTivap", "(ILjava/lang/String;)V", type, path);
	NOTICE(44 + type, 0);
	return 0;
}
J(jlong, navi_NaviIF, NaviIF_1DI_1UpdateCongestionData)(JNIEnv *e, jobject o, jlong a, jlong b, jstring p, jlong mode) { return tivap(e, mode == 2, p); }
J(jlong, navi_NaviIF, NaviIF_1DI_1UpdateRegulationData)(JNIEnv *e, jobject o, jlong a, jlong b, jstring p) { return tivap(e, 0, p); }
J(jlong, navi_NaviIF, NaviIF_1DI_1UpdateRoadmapLineData)(JNIEnv *e, jobject o, jlong a, jlong b, jstring p) { return tivap(e, 2, p); }
J(jlong, navi_NaviIF, NaviIF_1VICS_1UpdateTivap)(JNIEnv *e, jobject o, jint t) { NOTICE(47 + t, 0); return 0; }
J(jlong, navi_NaviIF, NaviIF_1VICS_1GetVicsObject)(JNIEnv *e, jobject o, jobject v, jint t)
{
	return EC(Long, "getTivap", "(Ljp/ne/taldevo/drivelocator/navi/data/VicsObject;I)J", v, t);
}

/* search.POINativeIF: a search ends at once (LocationSearchModel.onCallback: search end, success);
 * no map data, so nothing is found. */
#define SEARCH_END EC(Void, "searchEnd", "(II)V", 0x10090001, 0x10091001)
J(void, search_POINativeIF, POIAddressIF_1AddressSearchStart)(JNIEnv *e, jobject o, jstring k) { SEARCH_END; }
J(jlong, search_POINativeIF, POIAddressIF_1AddressSearchTopStart)(JNIEnv *e, jobject o) { SEARCH_END; return 0; }
J(void, search_POINativeIF, POIGenreGetIF_1GenreSearchStart)(JNIEnv *e, jobject o) { SEARCH_END; }
J(void, search_POINativeIF, POIFreewordIF_1FreewordSearchStart)(JNIEnv *e, jobject o) { SEARCH_END; }

/* map.MapView: each view keeps its own location, north-up flag, listener and size; a scale is the
 * metres 80 pixels span, 25 x 2^level (13 levels), a group's objects are shown at their middle, at the
 * scale that spans them; distances are on a sphere. A tap (5), double tap (6) or long
 * press (7) the view hands in goes to its listener with the point under it. */
#define MV "Ljava/lang/Object;"
#define LOC "Ljp/ne/taldevo/drivelocator/map/MapView$Location;"
J(void, map_MapView, SetLocation)(JNIEnv *e, jobject o, jobject l, jint a1, jint a2) { EC(Void, "setLocation", "(" MV LOC ")V", o, l); }
J(void, map_MapView, GetLocation)(JNIEnv *e, jobject o, jobject l) { EC(Void, "getLocation", "(" MV LOC ")V", o, l); }
J(void, map_MapView, GetCenterLocation)(JNIEnv *e, jobject o, jobject l) { EC(Void, "getLocation", "(" MV LOC ")V", o, l); }
/* the location that shows a group's objects in width x height pixels */
J(void, map_MapView, GetLocationForObject)(JNIEnv *e, jobject o, jfloat w, jfloat h, jint g, jobject l) { EC(Void, "locationFor", "(" MV "FFI" LOC ")V", o, w, h, g, l); }
J(jint, map_MapView, GetLevels)(JNIEnv *e, jobject o) { return 13; }
J(jdouble, map_MapView, GetScale)(JNIEnv *e, jobject o, jint level) { return EC(Double, "scale", "(I)D", level); }
J(jdouble, map_MapView, Pix2m)(JNIEnv *e, jobject o, jdouble p) { return EC(Double, "pix2m", "(" MV "D)D", o, p); }
J(jdouble, map_MapView, M2pix)(JNIEnv *e, jobject o, jdouble m) { return m / EC(Double, "pix2m", "(" MV "D)D", o, 1.0); }
J(jdouble, map_MapView, GetMeterDistance)(JNIEnv *e, jobject o, jdouble lon1, jdouble lat1, jdouble lon2, jdouble lat2)
{
	return EC(Double, "meters", "(DDDD)D", lon1, lat1, lon2, lat2);
}
J(void, map_MapView, SetNorthUp)(JNIEnv *e, jobject o, jboolean n) { EC(Void, "setNorthUp", "(" MV "Z)V", o, n); }
J(jboolean, map_MapView, NorthUp)(JNIEnv *e, jobject o) { return EC(Boolean, "northUp", "(" MV ")Z", o); }
J(void, map_MapView, SetEventListener)(JNIEnv *e, jobject o, jint id) { EC(Void, "setListener", "(" MV "I)V", o, id); }
J(void, map_MapView, SetView)(JNIEnv *e, jobject o, jfloat x, jfloat y, jfloat w, jfloat h) { EC(Void, "setView", "(" MV "FF)V", o, w, h); }
J(void, map_MapView, Win2geo)(JNIEnv *e, jobject o, jfloat x, jfloat y, jdoubleArray g) { EC(Void, "win2geo", "(" MV "FF[D)V", o, x, y, g); }
#define GESTURE(type) EC(Void, "gesture", "(Ljp/ne/taldevo/drivelocator/map/MapView;IFF)V", o, type, x, y)
J(void, map_MapView, Tap)(JNIEnv *e, jobject o, jfloat x, jfloat y) { GESTURE(5); }
J(void, map_MapView, DoubleTap)(JNIEnv *e, jobject o, jfloat x, jfloat y) { GESTURE(6); }
J(void, map_MapView, LongPress)(JNIEnv *e, jobject o, jfloat x, jfloat y) { GESTURE(7); }

/* Map objects: each made gets its own id; a group keeps its members; an object's location is where
 * it or a group holding it was last moved (the car icon moves with the car model's group). A view
 * tracking an object is set to it when it starts and whenever the object or its group moves. */
static jint object(JNIEnv *e) { return EC(Int, "newObject", "()I", 0); }
J(jint, map_MapView, CreateObjectFromLinks)(JNIEnv *e, jobject o) { return object(e); }
J(jint, map_MapView, CreateObjectFromGraphic)(JNIEnv *e, jobject o, jobject g, jobject p) { fill(e, g); return object(e); }
J(jint, map_MapView, CreateObjectFromDae)(JNIEnv *e, jobject o) { return object(e); }
J(jint, map_MapView, CreateObjectFromText)(JNIEnv *e, jobject o) { return object(e); }
J(jint, map_MapView, CreateObjectFromImage)(JNIEnv *e, jobject o) { return object(e); }
J(jint, map_MapView, CreateGroupFromTraffic)(JNIEnv *e, jobject o) { return object(e); }
J(jint, map_MapView, CreateGroupFromTrafficHandle)(JNIEnv *e, jobject o) { return object(e); }
J(jint, map_MapView, CreateGroup)(JNIEnv *e, jobject o) { return object(e); }
J(jint, map_MapView, CloneObject)(JNIEnv *e, jobject o) { return object(e); }
J(void, map_MapView, AddMember)(JNIEnv *e, jobject o, jint g, jint m) { EC(Void, "member", "(IIZ)V", g, m, JNI_TRUE); }
J(void, map_MapView, RemoveMember)(JNIEnv *e, jobject o, jint g, jint m) { EC(Void, "member", "(IIZ)V", g, m, JNI_FALSE); }
J(void, map_MapView, ClearMembers)(JNIEnv *e, jobject o, jint g) { EC(Void, "member", "(IIZ)V", g, 0, JNI_FALSE); }
J(jint, map_MapView, GetMemberAt)(JNIEnv *e, jobject o, jint g, jint i) { return EC(Int, "memberAt", "(II)I", g, i); }
J(void, map_MapView, MoveObject)(JNIEnv *e, jobject o, jint id, jdouble lon, jdouble lat) { EC(Void, "moveObject", "(IDD)V", id, lon, lat); }
J(void, map_MapView, MoveObjectByLink)(JNIEnv *e, jobject o, jint id, jint link, jint diff, jdouble lon, jdouble lat)
{
	EC(Void, "moveObject", "(IDD)V", id, lon, lat);
}
J(void, map_MapView, TrackObject)(JNIEnv *e, jobject o, jint id) { EC(Void, "trackObject", "(" MV "I)V", o, id); }
J(jint, map_MapView, GetTrackingObject)(JNIEnv *e, jobject o) { return EC(Int, "trackingObject", "(" MV ")I", o); }
J(jboolean, map_MapView, GetObjectLocation)(JNIEnv *e, jobject o, jint id, jdoubleArray l) { return EC(Boolean, "objectLocation", "(I[D)Z", id, l); }
