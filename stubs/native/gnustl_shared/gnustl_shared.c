/*
 * Stand-in for libgnustl_shared, the C++ runtime that MainActivity loads before the engine. The
 * engine stand-in (libdrivelocator) is plain C and needs none of it, so this library is empty.
 */
