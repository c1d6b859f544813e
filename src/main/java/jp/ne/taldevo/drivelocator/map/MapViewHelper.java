/*
 * Thin Java handles over objects held inside a MapView, each identified by the int id the MapView
 * returned when creating it. Every operation passes that id to a MapView method. MapViewGroup also
 * keeps its member wrappers in a list, so looking up a member by index returns the same wrapper
 * each time; MapViewTraffic is a group created from traffic data. Destroying a handle deletes the
 * MapView object and sets the id to 0, and finalize runs destroy when the wrapper is garbage
 * collected.
 */
package jp.ne.taldevo.drivelocator.map;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

public class MapViewHelper {
	public static class MapViewTraffic extends MapViewGroup {
		public static MapViewTraffic createFromPath( String trafficpath, MapView mapview )
		{
			// The MapView builds the group from the traffic path; the group constructor then adds
			// it to the map.
			return new MapViewTraffic( mapview.createGroupFromTraffic( trafficpath ), mapview );
		}
		
		public static MapViewTraffic createFromHandle( long id, MapView mapview )
		{
			return new MapViewTraffic( mapview.createGroupFromTrafficHandle( id ), mapview );
		}
		
		public MapViewTraffic(int objectid, MapView mapview) {
			super(objectid, mapview);
		}
		
		public void setSize(int w, int h) {
			mapview_.setSize(getObjectID(), w, h);
			// The object's cache is cleared after resizing.
			mapview_.clearCache(getObjectID());
		}

		public void updateTraffic(long timestamp) {
			mapview_.updateTraffic(getObjectID(), timestamp);
		}

		public MapViewObject trafficLayer()
		{
			return getMemberAt( MapView.MEMBER_TRAFFIC );
		}
		
		public MapViewObject trafficIconLayer()
		{
			return getMemberAt( MapView.MEMBER_TRAFFIC_ICON );
		}
	}
	
	public static class MapViewGroup extends MapViewObject {
		/**
		 * Java-side wrappers for members, used so getMemberAt can return an existing wrapper for
		 * an id instead of a new one.
		 */
		protected List<MapViewObject> members_ = new LinkedList<MapViewHelper.MapViewObject>(); 
		
		public MapViewGroup(int objectid, MapView mapview) {
			super(objectid, mapview);
			
			// Groups add themselves to the map on construction, while plain objects wait until
			// addObject is called.
			addObject();
		}
		
		public void addMember(MapViewObject member) {
			mapview_.addMember(objectid_, member.objectid_);
			members_.add(member);
		}
		
		public void removeMember(MapViewObject member) {
			mapview_.removeMember(objectid_, member.objectid_);
			// Removal uses reference equality, so the same wrapper that was added (or returned by
			// getMemberAt) must be passed.
			members_.remove(member);
		}
		
		/**
		 * An id of 0 from the MapView means there is no member at that index. Otherwise an
		 * existing wrapper with that id is returned, or a new one is created and cached; for
		 * example, the first lookup of id 42 appends a wrapper, and the next lookup returns that
		 * same wrapper.
		 */
		public MapViewObject getMemberAt(int index) {
			int id = mapview_.getMemberAt(objectid_, index);
			if( id == 0 )
				return null;
			for( MapViewObject m : members_ )
			{
				if( m.objectid_ == id )
					return m;
			}
			MapViewObject obj = MapViewObject.create( id, mapview_ );
			members_.add( obj );
			return obj;
		}
		
		@Override
		public void destroy() {
			// Each member is detached from the group before the group is deleted; the member
			// objects themselves are not deleted here.
			for (MapViewObject m : members_) {
				mapview_.removeMember(objectid_, m.objectid_);
			}
			mapview_.deleteGroup(objectid_);
			
			objectid_ = 0;
		}
	}

	public static class MapViewObject {
		public static MapViewObject create(int objectid, MapView mapview)
		{
			return new MapViewObject(objectid, mapview);
		}
		
		public static MapViewObject create(Bitmap image, MapView mapview)
		{
			return new MapViewObject( mapview.createObjectFromImage(image), mapview);
		}

		public static MapViewObject create(String utf8, int textsize, int color, int fillcolor, String path, MapView mapview)
		{
			return new MapViewObject( mapview.createObjectFromText(utf8, textsize, color, fillcolor, path), mapview);
		}
		
		public static MapViewObject create(MapView.Link[] links, MapView mapview)
		{
			return new MapViewObject( mapview.createObjectFromLinks(links), mapview);
		}

		public static MapViewObject create(MapView.Graphic g, MapView.GraphicPoint[] poslist, MapView mapview)
		{
			return new MapViewObject( mapview.createObjectFromGraphic(g, poslist), mapview);
		}
		
		public static MapViewObject createFromDae(InputStream is, Bitmap image, MapView mapview)
		{
			return new MapViewObject( mapview.createObjectFromDae(is, image), mapview);
		}
		
		/**
		 * Same as destroy; after either call the id is 0.
		 */
		public void recycle()
		{
			destroy();
		}
		
		public void destroy() {
			mapview_.deleteObject(objectid_);
			objectid_ = 0;
		}
		
		public void setVisible(boolean visible) {
			mapview_.setObjectVisible(objectid_, visible);
			// The whole MapView cache is cleared after a visibility change.
			mapview_.clearCache();
		}
		
		public boolean isVisible() {
			return mapview_.getObjectVisible(objectid_);
		}
		
		public void drag() {
			mapview_.dragObject(objectid_);
		}
		
		public void setScale(float w, float h, float depth) {
			mapview_.scaleObject(objectid_, w, h, depth);
		}
		
		public void translate(float x, float y, float depth) {
			mapview_.translateObject(objectid_, x, y, depth);
		}
		
		public void move(double lon, double lat, int easing, int duration) {
			mapview_.moveObject(objectid_, lon, lat, easing, duration);
		}
		
		public void setPriority(int value) {
			mapview_.setObjectPriority(objectid_, value);
		}
		
		public void setMinLevel(int value) {
			mapview_.setObjectMinLevel(objectid_, value);
		}
		
		public void setMaxLevel(int value) {
			mapview_.setObjectMaxLevel(objectid_, value);
		}
		
		public void setCodeMinLevel(int type, int value) {
			mapview_.setMinLevel(objectid_, type, value);
		}
		
		public void setCodeMaxLevel(int type, int value) {
			mapview_.setMaxLevel(objectid_, type, value);
		}
		
		/**
		 * Protected, so instances come from the create factories or from subclasses.
		 */
		protected MapViewObject(int objectid, MapView mapview) {
			objectid_ = objectid;
			mapview_ = mapview;
		}
		
		public int getObjectID() {
			return objectid_;
		}
		
		public void addObject() {
			mapview_.addObject(objectid_);
		}
		
		@Override
		protected void finalize() throws Throwable {
			destroy();
			super.finalize();
		}

		protected int objectid_;
		protected MapView mapview_;
	}
}
