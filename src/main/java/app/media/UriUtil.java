package app.media;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

/**
 * 資源定位
 */
public final class UriUtil {

  /**
   * Returns indices into {@code uri} that can be used to split it into its scheme, authority,
   * path, query, and fragment parts: the end of the scheme (-1 if there is none), the end of the
   * authority, the start of the query and the start of the fragment.
   *
   * @param uri The URI to split.
   * @return Indices into the URI that can be used to split it into its parts.
   */
  public static int[] parseUriIndices(String uri) {

    // Layout: scheme end, authority end, query start, fragment start. Empty input yields {-1, 0,
    // 0, 0}.
    int[] idx = new int[4];

    if (TextUtils.isEmpty(uri)) {
      idx[0] = -1;
      return idx;
    }
    int uriLength = uri.length();
    // Determine the extent of the fragment.
    int fragmentStart = uri.indexOf('#');
    if (fragmentStart == -1) {
      fragmentStart = uriLength;
    }

    // Find the extent of the query, if it exists.
    int queryStart = uri.indexOf('?');
    // A '?' after '#' belongs to the fragment.
    if ((queryStart == -1) || (queryStart > fragmentStart)) {
      queryStart = fragmentStart;
    }

    // Determine the extent of the path. The earliest '/' or '?' ensures we can't have an empty
    // authority, even if the host/port happen to look like a scheme.
    int pathStart = uri.indexOf('/');
    if ((pathStart == -1) || (pathStart > queryStart)) {
      pathStart = queryStart;
    }

    // Find the scheme.
    int schemeEnd = uri.indexOf(':');
    // A ':' after the first '/' or '?' is not a scheme separator, as in "a/b:c".
    if (schemeEnd > pathStart) {
      schemeEnd = -1;
    }

    int authorityEnd;
    boolean hasAuthority = schemeEnd + 2 < queryStart
        && uri.charAt(schemeEnd + 1) == '/' && uri.charAt(schemeEnd + 2) == '/';
    if (hasAuthority) {
      // The authority declared via "://" ends at the earliest '/' or '?'.
      authorityEnd = uri.indexOf('/', schemeEnd + 3);
      if ((authorityEnd == -1) || (authorityEnd > queryStart)) {
        authorityEnd = queryStart;
      }
    } else {
      // Authority is empty.
      authorityEnd = schemeEnd + 1;
    }

    idx[0] = schemeEnd;
    idx[1] = authorityEnd;
    idx[2] = queryStart;
    idx[3] = fragmentStart;

    return idx;
  }

  /**
   * 去掉路徑中的 "." 和 ".." 段
   * @param pathBuilder Contains the path to process.
   * @param initialPosition The position in {@code pathBuilder} where the path begins.
   * @param limit The position in {@code pathBuilder} where the path ends.
   * @return The remaining path without the segments that were dropped.
   */
  public static String removeDotSegments(StringBuilder pathBuilder, int initialPosition,
      int limit) {
    if (initialPosition >= limit) {
      return pathBuilder.toString();
    }

    // we use the return value as an index in the algorithm
    if (pathBuilder.charAt(initialPosition) == '/') {
      // A leading '/' is skipped, so it is never removed.
      initialPosition++;
    }

    int segmentStart = initialPosition;
    int i = initialPosition;
    // For example, "/a/b/../c" with limit 9 becomes "/a/c".
    while (i <= limit) {
      int nextSegmentStart;
      if (i == limit) {
        nextSegmentStart = i;
      } else if (pathBuilder.charAt(i) == '/') {
        nextSegmentStart = i + 1;
      } else {
        i++;
        continue;
      }
      if (i == segmentStart + 1 && pathBuilder.charAt(segmentStart) == '.') {
        // Namely "./" and therefore we can just remove it
        pathBuilder.delete(segmentStart, nextSegmentStart);
        // limit shrinks by the deleted count so it keeps marking the end of the path.
        limit -= nextSegmentStart - segmentStart;
        i = segmentStart;
      } else if (i == segmentStart + 2 && pathBuilder.charAt(segmentStart) == '.'
          && pathBuilder.charAt(segmentStart + 1) == '.') {
        // ".." so remove it together with the previous segment
        // search for the previous slash
        int prevSegmentStart = pathBuilder.lastIndexOf("/", segmentStart - 2) + 1;
        // ".." never climbs above initialPosition, so "/../a" becomes "/a".
        int removeFrom = prevSegmentStart > initialPosition ? prevSegmentStart
            : initialPosition;
        pathBuilder.delete(removeFrom, nextSegmentStart);
        limit -= nextSegmentStart - removeFrom;
        segmentStart = prevSegmentStart;
        i = prevSegmentStart;
      } else {
        i++;
        segmentStart = i;
      }
    }
    // Returns the whole builder, not just the path.
    return pathBuilder.toString();
  }

  /**
   * 將相對地址按 base 解析成完整的 URI 字符串
   * @param base 帶路徑的 URL 地址
   * @param referencePath 要解析的 URL 地址
   * @return The resolved URI string.
   */
  public static String resolveUriString(@Nullable String base, @Nullable String referencePath) {
    StringBuilder uriBuilder = new StringBuilder();

    // Map null to empty string.
    base = base == null ? "" : base;
    referencePath = referencePath == null ? "" : referencePath;

    // 確定返回引用是否為絕對的, 拆分成元素格式數組
    int[] refIndices = parseUriIndices(referencePath);
    if (refIndices[0] != -1) {
      // The reference has a scheme, so it is used as it is.
      uriBuilder.append(referencePath);
      // Only the reference's path, from authority end to query start, loses dot segments.
      removeDotSegments(uriBuilder, refIndices[1], refIndices[2]);
      return uriBuilder.toString();
    }

    // 將 base 拆成元素格式數組
    int[] baseIndices = parseUriIndices(base);

    // Empty references are treated as self-references (or self-references with a fragment
    // component, if one is present).
    if (refIndices[3] == 0) {
      return uriBuilder.append(base, 0, baseIndices[3]).append(referencePath).toString();
    }

    // Reference starting with a query.
    if (refIndices[2] == 0) {
      return uriBuilder.append(base, 0, baseIndices[2]).append(referencePath).toString();
    }

    // Authority-relative references start with a "//", so copy the base scheme and the
    // reference
    if (refIndices[1] != 0) {
      int baseAuthorityStart = baseIndices[0] + 1;
      uriBuilder.append(base, 0, baseAuthorityStart).append(referencePath);
      return removeDotSegments(uriBuilder, baseAuthorityStart + refIndices[1],
          baseAuthorityStart + refIndices[2]);
    }

    if (referencePath.charAt(refIndices[1]) == '/') {
      // Non-empty path starting with '/', e.g. "/path/file".
      uriBuilder.append(base, 0, baseIndices[1]).append(referencePath);
      int basePathStart = baseIndices[1];
      return removeDotSegments(uriBuilder, basePathStart,
          basePathStart + refIndices[2]);
    }

    // The base has an authority and an empty path.
    if (baseIndices[0] + 2 < baseIndices[1] && baseIndices[1] == baseIndices[2]) {
      uriBuilder.append(base, 0, baseIndices[1]).append('/').append(referencePath);
      int basePathStart = baseIndices[1];
      return removeDotSegments(uriBuilder, basePathStart,
          basePathStart + refIndices[2] + 1);
    } else {
      // 找到最后一個 /
      int lastSlashIndex = base.lastIndexOf('/', baseIndices[2] - 1);
      int baseLimit = lastSlashIndex == -1 ? baseIndices[1] : lastSlashIndex + 1;
      uriBuilder.append(base, 0, baseLimit).append(referencePath);
      return removeDotSegments(uriBuilder, baseIndices[1], baseLimit + refIndices[2]);
    }

  }

  /**
   * Resolve a URI that may be a relative path. Returns {@code uri} if {@code uri} is absolute.
   *
   * @param base A URI.
   * @param uri A URI that is possibly relative to {@code base}.
   * @return A resolved URI.
   */
  public static Uri resolveUri(@Nullable String base, @Nullable String uri) {
    return Uri.parse(resolveUriString(base, uri));
  }

}
