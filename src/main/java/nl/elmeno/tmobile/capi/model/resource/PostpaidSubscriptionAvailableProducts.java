/*
 * Parses the response's ProductGroups array into ProductGroup entities. Its lookups return the
 * first group that contains a product matching a test: an exact product code, ignoring case, or a
 * code prefix for the GAP and DAT families.
 */
package nl.elmeno.tmobile.capi.model.resource;

import java.util.ArrayList;
import java.util.List;

import nl.elmeno.tmobile.capi.model.entity.Product;
import nl.elmeno.tmobile.capi.model.entity.ProductGroup;
import nl.elmeno.tmobile.capi.net.CapiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Func1;

public class PostpaidSubscriptionAvailableProducts extends BaseResource
{
  public final List<ProductGroup> productGroups;

  //---------------------------------------------------------------------------

  public PostpaidSubscriptionAvailableProducts(CapiResponse response)
  {
    super(response);
    JSONObject json = response.getJson();
    JSONArray array = json.isNull("ProductGroups") ? null : json.optJSONArray("ProductGroups");
    if( array != null )
    {
      productGroups = new ArrayList<>();

      for( int i = 0, n = array.length(); i < n; i++ )
      {
        JSONObject obj = array.optJSONObject(i);
        if( obj != null )
        {
          productGroups.add(new ProductGroup(obj));
        }
      }
    }
    else
    {
      productGroups = null;
    }
  }

  /**
   * Groups are scanned in array order. In each group, the product being migrated from is tested
   * before the group's own products, and the first match wins. A null group list, or no match at
   * all, gives null.
   */
  private ProductGroup findGroup(Func1<Product,Boolean> cb)
  {
    if( productGroups != null )
    {
      for( ProductGroup group : productGroups )
      {
        if( group.productMigratingFrom != null && cb.call(group.productMigratingFrom) )
        {
          return group;
        }

        if( group.products != null )
        {
          for( Product product : group.products )
          {
            if( cb.call(product) )
            {
              return group;
            }
          }
        }
      }
    }
    return null;
  }

  public final ProductGroup findByProductCode(String code)
  {
    // code must be non-null, since equalsIgnoreCase is called on it. A product with a null code
    // never matches.
    return findGroup(product -> code.equalsIgnoreCase(product.code));
  }

  private ProductGroup findByProductPrefix(String code)
  {
    // Unlike findByProductCode, the prefix match is case-sensitive.
    return findGroup(product -> product.code != null && product.code.startsWith(code));
  }

  public final ProductGroup findGapOrDataGroup(boolean gap)
  {
    return gap ? findByProductPrefix("GAP") : findByProductPrefix("DAT");
  }
}
