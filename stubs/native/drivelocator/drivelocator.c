/*
 * Stand-in for libdrivelocator, the navigation engine that MainActivity loads: map renderer
 * (map.MapView), route guidance and position (navi.NaviIF), POI database (search.POINativeIF),
 * map download (navi.MapDownloadManager) and VICS traffic (navi.vics.VicsManager, TrafficIconIF).
 * Not the engine: no map is drawn, no route is computed, no POI is found. Each function returns a
 * plain value (0, which is ENE_SUCCESS, false, "" or an enum's first constant) and fills no
 * output; the few that differ say why.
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

/* navi.NaviIF: 228 native methods */
#undef C
#define C navi_NaviIF
V(NaviIF_1DALIF_1CreateMap) L(NaviIF_1DGIF_1FinishDownloadGuideContents)
L(NaviIF_1DGIF_1GetDownloadContentsName) L(NaviIF_1DGIF_1GetDownloadContentsNum)
L(NaviIF_1DGIF_1GetDownloadContentsType) L(NaviIF_1DGIF_1GetGuideContentsDownloadPath)
L(NaviIF_1DI_1ClearData) L(NaviIF_1DI_1DeleteMarker) I(NaviIF_1DI_1GetIsVehicleOnHighway)
B(NaviIF_1DI_1GetIsVehicleOnRouteState) L(NaviIF_1DI_1SetCongestionData)
L(NaviIF_1DI_1SetExQuakeData) L(NaviIF_1DI_1SetGeneralMeshData) L(NaviIF_1DI_1SetGeneralRoadData)
L(NaviIF_1DI_1SetRegulationData) L(NaviIF_1DI_1SetTsunamiData) L(NaviIF_1DI_1SetWeatherData)
L(NaviIF_1DI_1UpdateCongestionData) L(NaviIF_1DI_1UpdateExQuakeData)
L(NaviIF_1DI_1UpdateGeneralMeshData) L(NaviIF_1DI_1UpdateTaldevoFiguerData)
L(NaviIF_1DI_1UpdateMarkerList) L(NaviIF_1DI_1UpdateQuakeData) L(NaviIF_1DI_1UpdateRegulationData)
L(NaviIF_1DI_1UpdateRoadmapLineData) L(NaviIF_1DI_1UpdateTime) L(NaviIF_1DI_1UpdateTrafficData)
L(NaviIF_1DI_1UpdateTsunamiData) L(NaviIF_1DI_1UpdateWeatherData) L(NaviIF_1GetTourGuideRec)
I(NaviIF_1GetTourGuideRecCount) L(NaviIF_1RouteIF_1DeleteRoutePoint)
L(NaviIF_1RouteIF_1FinishRouteCalculate) L(NaviIF_1RouteIF_1GetCalculateRouteResultSavePath)
I(NaviIF_1RouteIF_1GetCalculateRouteType) L(NaviIF_1RouteIF_1GetMultiRouteCalculateCondition)
L(NaviIF_1RouteIF_1GetRoutePoint) L(NaviIF_1RouteIF_1GetRoutePointRoadAttr)
L(NaviIF_1RouteIF_1GetSectionSearchProperty) L(NaviIF_1RouteIF_1GetVicsLink)
L(NaviIF_1RouteIF_1SetMultiRouteCalculateCondition) L(NaviIF_1RouteIF_1SetRoutePoint)
L(NaviIF_1RouteIF_1SetRoutePointRoadAttr) L(NaviIF_1RouteIF_1SetSectionSearchProperty)
L(NaviIF_1VICS_1GetVicsObject) L(NaviIF_1VICS_1RequestProvideTime) L(NaviIF_1VICS_1UpdateTivap)
L(NaviIF_1VP_1SetCarPulseData) L(NaviIF_1VP_1SetVehicleSpeed) L(NaviIF_1clearCalculateRouteInfo)
L(NaviIF_1get6CalculateRouteInfo) L(NaviIF_1getNearRoadAttr) L(NaviIF_1start6RouteCalculation)
L(getVSFileName) L(NaviIF_1VPIF_1NMEASetGPSSensorData) V(NaviIF_1VPIF_1NMEASetGPSStat)
V(NaviIF_1VPIF_1NMEAGetForceInitialLocationOnMap) V(NaviIF_1VPIF_1NMEASetForceInitialLocationOnMap)
L(NaviIF_1VPIF_1ResetMapMatchingRoad) L(NaviIF_1VPIF_1SetAcceleroSensorData)
L(NaviIF_1VPIF_1SetOrientSensorData) L(NaviIF_1VPIF_1SetGyroSensorData)
L(NaviIF_1VPIF_1SetCarGoingStatus) L(NaviIF_1VPIF_1GetEstimatedLinkIdentifier)
L(NaviIF_1VPIF_1GetSrc_1Data) L(NaviIF_1DGIF_1GetRouteIDForState) L(NaviIF_1EmuIF_1dtmConvByDegree)
V(NaviIF_1setEventListener) V(NaviIF_1removeEventListener) V(NaviIF_1setPositionUpateListener)
V(NaviIF_1removePositionUpdateListner) V(NaviIF_1update) L(NaviIF_1updateGuideInfo)
L(NaviIF_1getVehiclePosition) L(NaviIF_1setVehiclePosition)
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
B(NaviIF_1getVicsComplex) I(NaviIF_1isRouteSaveCount) B(NaviIF_1getSmartICComplex)
B(NaviIF_1getThinkTimeRuleComplex) B(NaviIF_1getThinkWinterClose) B(NaviIF_1getTollGuide)
B(NaviIF_1getVicsDisplayed) B(NaviIF_1getMinorRoadGuide) B(NaviIF_1getSensorAssist)
E(NaviIF_1getMapDParaMode, N "ENE_MapDParaMode") B(NaviIF_1getVehicleTrack) L(NaviIF_1getVolume)
B(NaviIF_1getOrbisGuide) B(NaviIF_1getRouteStudy) B(NaviIF_1getActiveLane) B(NaviIF_1getDebugMenu)
B(NaviIF_1getVehicleLocalization) E(NaviIF_1getNaviMode, N "ENE_NavigationMode")
L(NaviIF_1getNaviOpeMode) B(NaviIF_1getMMLogWrite) B(NaviIF_1getLogRunPlay)
S(NaviIF_1getLogRunPlayFileName) I(NaviIF_1getVehicleTrackData) V(NaviIF_1UpdateVehicleTrack)
V(NaviIF_1clearVehicleTrack) B(NaviIF_1getLogRunWrite) B(NaviIF_1getLogRunState)
S(NaviIF_1getProbeServerAddress) L(NaviIF_1calcDistancePointToPoint) L(NaviIF_1getSAPAIconData)
B(NaviIF_1getActiveLaneGuideData) V(NaviIF_1saveNaviSetting) L(NaviIF_1switchMapMatchingRoad)
S(NaviIF_1getMapVersion)
E(NaviIF_1getGuidingSearchProperty, "jp/ne/taldevo/drivelocator/navi/NE_ExternTypes/ENE_RouteSearchType")
B(NaviIF_1getConfigPos) L(NaviIF_1setVolume) L(NaviIF_1setMapDParaMode) L(NaviIF_1setGuidancePoint)
L(NaviIF_1getGuidancePoint) L(NaviIF_1getGuidancePointNum) V(NaviIF_1deleteGuidancePoint)
V(NaviIF_1clearGuidancePoint) B(NaviIF_1checkGuidanceStartPoint) L(NaviIF_1startRouteCalculation)
L(NaviIF_1start5RouteCalculation) L(NaviIF_1getCalculateRouteInfo) L(NaviIF_1get5CalculateRouteInfo)
L(NaviIF_1getCalculateReRouteInfo) L(NaviIF_1getGuidanceInfo) L(NaviIF_1saveRouteInfo)
L(NaviIF_1deleteRouteInfo) L(NaviIF_1deleteRouteInfoAll) L(NaviIF_1getRouteInfo)
L(NaviIF_1getRouteInfoList) L(NaviIF_1startManualReroute) V(NaviIF_1startedAutoReroute)
L(NaviIF_1recoveryReRoute) L(NaviIF_1finishReroute) L(NaviIF_1canselRouteCalculation)
L(NaviIF_1startTripGuideSummary) L(NaviIF_1getTripGuideSummary) V(NaviIF_1delTripGuideSummary)
V(NaviIF_1cancelTripGuideSummary) L(NaviIF_1startSimulation) V(NaviIF_1stopSimulation)
V(NaviIF_1pauseSimulation) V(NaviIF_1resumeSimulation) S(NaviIF_1changeSimulationSpeed)
L(NaviIF_1startGuidance) V(NaviIF_1stopGuidance) V(NaviIF_1pauseGuidance) V(NaviIF_1resumeGuidance)
L(NaviIF_1startupGuidance) B(NaviIF_1checkStartupGuidance) V(NaviIF_1delStartupRouteFile)
V(NaviIF_1approachDestination) L(NaviIF_1approachHighEntry) V(NaviIF_1passHighEntry)
V(NaviIF_1passGuidancePoint) L(NaviIF_1enterMinorRoad) L(NaviIF_1passMinorRoad)
L(NaviIF_1updateSimpleGuide) L(NaviIF_1dispDirectionboard) L(NaviIF_1clearDirectionboard)
L(NaviIF_1approachMagmapIntersection) L(NaviIF_1passMagmapIntersection) L(NaviIF_1updateLaneGuide)
L(NaviIF_1approachReal3dIntersection) L(NaviIF_1passReal3dIntersection) L(NaviIF_1approachEtc)
L(NaviIF_1passEtc) L(NaviIF_1updateGuidanceData) V(NaviIF_1clearGuidanceData) L(NaviIF_1approachJCT)
L(NaviIF_1passJCT) V(NaviIF_1offHighway) L(NaviIF_1getHighwayGuideInfoNum)
L(NaviIF_1getHighwayGuideInfo) V(NaviIF_1clearAllHighwayGuideInfo)
L(NaviIF_1DGIF_1NotifyVicsDataUpdated) L(NaviIF_1DGIF_1getVehiclePosInfo) L(NaviIF_1setVehicleType)
L(NaviIF_1setTrafficLevel) L(NaviIF_1setDefaultSearchProperty) L(NaviIF_1setVicsComplex)
L(NaviIF_1setSmartICComplex) L(NaviIF_1setThinkTimeRuleComplex) L(NaviIF_1setThinkWinterClose)
L(NaviIF_1setSensorAssist) L(NaviIF_1setVicsDisplayed) L(NaviIF_1setVoiceGuide)
L(NaviIF_1setMinorRoadGuide) L(NaviIF_1setTollGuide) L(NaviIF_1setOrbisGuide)
L(NaviIF_1setRouteStudy) L(NaviIF_1setActiveLane) L(NaviIF_1setVehicleTrack)
L(NaviIF_1resetCarPosition) B(NaviIF_1getRerouteState) S(NaviIF_1getRoadNameString)
V(NaviIF_1setUserAgent) E(NaviIF_1getGPSStatus, N "ENE_GPSStatus") V(NaviIF_1getDRStatusInfo)
L(NaviIF_1setMMLogWrite) L(NaviIF_1setLogRunPlay) L(NaviIF_1setLogRunWrite)
L(NaviIF_1setVehicleLocalization) L(NaviIF_1setLogRunPlayFile) L(NaviIF_1setLogRunWriteFile)
V(NaviIF_1setTerminalID)

/* The engine runs from Initialize until Finalize. */
static jboolean running;
F(jboolean, NaviIF_1isRunning)(JNIEnv *e, jclass c) { return running; }
F(jlong, NaviIF_1Initialize)(JNIEnv *e, jobject o) { running = JNI_TRUE; return 0; }
F(void, NaviIF_1Finalize)(JNIEnv *e, jobject o) { running = JNI_FALSE; }

/* map.MapView: 145 native methods */
#undef C
#define C map_MapView
V(SetScaleTable) V(SetMaxLevel) V(SetMinLevel) V(SetMaxCaches) V(SetWeather) V(SetColorMode)
V(AddTexture) V(SetTexture) V(SetPriority) V(SetShift) V(SetStyle) V(SetBorderColor) V(SetColor)
V(SetFont) V(SetSize) V(SetVisible) V(SetLocation) V(GetCenterLocation) V(GetLocationForObject)
V(GetLocation) I(CreateObjectFromLinks) I(CreateObjectFromGraphic) V(UpdateGraphic)
I(CreateGroupFromTraffic) I(CreateGroupFromTrafficHandle) I(UpdateTrafficHandle) V(UpdateTraffic)
V(DeleteObject) I(CreateGroup) V(DeleteGroup) V(AddMember) V(RemoveMember) V(ClearMembers)
B(HasMember) V(DeleteMembers) I(GetMemberAt) V(StartScene) V(StopScene) I(CloneObject) V(AddObject)
V(MoveObject) V(MoveObjectByLink) V(RotateObject) V(ResetObjectMatrix) V(RemoveObject)
V(TrackObject) I(GetTrackingObject) V(DragObject) V(TranslateObject) V(SetObjectAngle)
V(ScaleObject) V(ScaleObjectWithSingle) V(ScaleObjectWithDouble) V(PeepObject) V(SetPeepView)
V(SetObjectVisible) V(SetObjectAlpha) V(SetObjectPriority) V(SetObjectSticky) V(FixObjectSize)
V(SetObjectModel) V(SetObjectMinLevel) V(SetObjectMaxLevel) V(SetObjectTag) V(GetObjectSize)
B(GetObjectLocation) R(GetObjectAngle) B(GetObjectVisible) R(GetObjectAlpha) I(GetObjectPriority)
B(GetObjectSticky) I(GetObjectTag) I(GetObjectCount) V(AddTrack) V(ClearTracks) I(HitTest)
I(HitTestWithEventListener) I(HitTestOnLayer) V(Geo2win) V(Win2geo) V(Geo2pix) V(Pix2geo)
V(SetNorthUp) B(NorthUp) V(AddRoute) V(ClearRoute) V(SetEventListener) V(SetEventListenerWithObject)
V(SetEventListenerWithLayer) V(SetContentLoader) V(SetTrackLoader) V(ClearCache) V(ContextDestroyed)
S(GetAddress) V(GetRegion) D(GetScale) R(GetViewAngle) I(GetLevels) D(GetMeterDistance) D(M2pix)
D(Pix2m) V(World2Tokyo) V(Tokyo2World) I(GetDirectionArrow) I(LoadTraffic) I(ClearCacheFiles)
V(SetConfigWithInt) V(SetConfigWithString) V(SetConfigWithDouble) V(BeginAutoscroll) V(BeginRotate)
V(Rotate) V(EndRotate) V(BeginPinch) V(Pinch) V(EndPinch) V(BeginPan) V(Pan) V(EndPan) B(Rotating)
B(Pinching) B(Panning) B(HasEvents) V(DoubleTap) V(Tap) V(LongPress) V(Start) V(Stop) V(DrawFrame)
V(Snap) V(Reload) V(NotifyEvents) I(InitDal) V(Init) V(SetInertia) V(SetView) V(Finalize)
B(Animating) I(CreateObjectFromDae) I(CreateObjectFromText) R(GetHeight) R(GetWidth) R(GetX) R(GetY)
I(CreateObjectFromImage)

/* search.POINativeIF: 51 native methods */
#undef C
#define C search_POINativeIF
V(POIv3_1POIInitialize) V(POIv3_1UpdateSearchPath) V(POISettingIF_1SetGasStationOpen24)
V(POISettingIF_1SetGasStationSelf) V(POISettingIF_1SetGasStationGnrcd)
V(POISettingIF_1SetGasStationType) V(POISettingIF_1SetParkingEmponly)
V(POISettingIF_1SetParkingGnrcd) V(POISettingIF_1SetConvenienceGnrcd)
V(POISettingIF_1SetFamilyRestaurantGnrcd) V(POISettingIF_1SetFastFoodGnrcd)
V(POIDriveContentsSearchIF_1DriveContentsSearchStart) L(POIDriveContentsSearchIF_1GetList)
B(POIDriveContentsSearchIF_1SearchCancel) I(POIDriveContentsSearchIF_1getGenreid)
V(POIDriveContentsSearchIF_1removeCacheFiles) V(POIDriveContentsSearchIF_1removeGenreCacheFiles)
V(POIDriveContentsGetIF_1DriveContentsGetStart) L(POIDriveContentsGetIF_1GetList)
V(POIDriveContentsGetIF_1SearchCancel)
V(POIDriveContentsDetailSearchIF_1DriveContentsDetailSearchStart)
L(POIDriveContentsDetailSearchIF_1GetList) V(POIDriveContentsDetailSearchIF_1SearchCancel)
V(POIGenreGetIF_1GenreSearchStart) L(POIGenreGetIF_1GetList) V(POIGenreGetIF_1SearchCancel)
V(POIHomeIF_1GetList) V(POIFavoriteGroupIF_1FavoriteGroupSearchStart)
V(POIFavoriteGroupIF_1FavoriteGroupListItemSearchStart) V(POIFavoriteGroupIF_1GetList)
V(POIFavoriteItemIF_1StartFavoriteListSearch) V(POIFavoriteItemIF_1GetList)
V(POIFavoriteItemIF_1UpdateFavoriteItem) L(POIAddressIF_1GetMaxCount)
V(POIAddressIF_1AddressSearchStart) L(POIAddressIF_1AddressSearchTopStart) L(POIAddressIF_1GetList)
V(POIAddressIF_1SearchCancel) V(POIAddressPointIF_1SearchAddressStart) L(POIAddressPointIF_1GetList)
V(POIAddressPointIF_1SearchAddressCancel) V(POIFreewordIF_1FreewordSearchStart)
L(POIFreewordIF_1GetList) V(POIFreewordIF_1SearchCancel) V(POIHistoryIF_1RegistHistoryItem)
L(POIHistoryIF_1GetList) V(POIHistoryIF_1RemoveHistoryItem) V(POIHistoryIF_1RemoveHistoryAll)
V(POIOrbisIF_1OrbisSearchStart) L(POIOrbisIF_1GetList) B(POIOrbisIF_1SearchCancel)

/* navi.MapDownloadManager: 9 native methods */
#undef C
#define C navi_MapDownloadManager
V(cancelCheckMapVersion) V(cancelDownloadingInitialMapData) V(initialize_1map_1cash_1path)
V(removeListener) B(removeMapCacheData)

/* No map is drawn, so no map data is needed: it counts as present and up to date, a download has
 * nothing to fetch, and each request answers its listener at once. */
#define ML "Ljava/lang/String;"
F(jboolean, existInitialMapData)(JNIEnv *e, jobject o) { return JNI_TRUE; }
F(jboolean, createMapCacheDirectory)(JNIEnv *e, jobject o) { return JNI_TRUE; }
F(jboolean, startCheckMapVersion)(JNIEnv *e, jobject o, jobject l)
{
	jstring v = (*e)->NewStringUTF(e, "");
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
