/*
 * Res is a namespace whose empty nested objects serve as receivers for resource accessors, and its
 * two functions resolve a relative path under the shared resource prefix.
 */
package myapplication.shared.generated.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

@OptIn(ExperimentalResourceApi::class)
public object Res {
  public object drawable

  public object string

  public object array

  public object plurals

  public object font

  public suspend fun readBytes(path: String): ByteArray = readResourceBytes("composeResources/myapplication.shared.generated.resources/" + path)

  public fun getUri(path: String): String = getResourceUri("composeResources/myapplication.shared.generated.resources/" + path)
}
